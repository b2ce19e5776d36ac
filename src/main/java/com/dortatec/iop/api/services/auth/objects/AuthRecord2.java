/*
 * Carries one authorization record that Gson builds from JSON. It maps short JSON keys such as
 * createon, validbtime and validetime onto readable field names and returns each through a getter.
 */
package com.dortatec.iop.api.services.auth.objects;

import com.google.gson.annotations.SerializedName;

public final class AuthRecord2 {

    @SerializedName("createon")
    private String createdOn;
    /**
     * The times stay raw strings and nothing here parses or checks them, so callers that need
     * dates must parse validbtime and validetime themselves.
     */
    @SerializedName("validbtime")
    private String validBeginTime;
    @SerializedName("validetime")
    private String validEndTime;
    @SerializedName("log_type")
    private String logType;
    @SerializedName("card_status")
    private String cardStatus;
    @SerializedName("card_typename")
    private String cardTypeName;
    @SerializedName("parking_name")
    private String parkingName;

    public String getCreatedOn() {
        return this.createdOn;
    }

    public String getValidBeginTime() {
        return this.validBeginTime;
    }

    public String getValidEndTime() {
        return this.validEndTime;
    }

    public String getCardTypeName() {
        return this.cardTypeName;
    }

    public String getCardStatus() {
        return this.cardStatus;
    }

    public String getLogType() {
        return this.logType;
    }

    public String getParkingName() {
        return this.parkingName;
    }

}
