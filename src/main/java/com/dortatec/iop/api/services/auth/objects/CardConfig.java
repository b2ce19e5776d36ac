/*
 * Describes one card configuration that Gson reads from JSON: its id, its name, its price, whether
 * several cars may share it, and a start date.
 */
package com.dortatec.iop.api.services.auth.objects;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class CardConfig {

    @SerializedName("card_conf_id")
    private String cardConfId;
    @SerializedName("card_name")
    private String cardName;
    /**
     * Plain int, so a missing price key leaves it at zero.
     */
    @SerializedName("price")
    private int price;
    @SerializedName("can_multi_cars")
    private boolean multiCarAllowed;
    @SerializedName("set_start_date")
    private String startDate;

    public String getCardConfId() {
        return this.cardConfId;
    }

    public String getCardName() {
        return this.cardName;
    }

    public int getPrice() {
        return this.price;
    }

    public boolean isMultiCarAllowed() {
        return this.multiCarAllowed;
    }

    public String getStartDate() {
        return this.startDate;
    }

    /**
     * Returns only the card name, so anything that shows this object through toString shows just
     * the name.
     */
    @NotNull
    public String toString() {
        return cardName;
    }

}
