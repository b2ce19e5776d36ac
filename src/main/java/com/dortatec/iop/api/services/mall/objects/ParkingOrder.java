/*
 * Holds one card-mall order that Gson fills from the listOrders page response; it exposes getters
 * only, with no setters, equality or parceling. Fields missing from the JSON keep Java defaults, 0
 * for the ints and null for the Strings.
 */
package com.dortatec.iop.api.services.mall.objects;

/**
 * 售卡商城的订单
 */

public final class ParkingOrder {

    /**
     * 订单金额
     */
    @com.google.gson.annotations.SerializedName(value = "amount")
    private int amount;

    /**
     * 卡名
     */
    @com.google.gson.annotations.SerializedName(value = "card_name")
    private String cardName;

    /**
     * 购买卡的数量
     */
    @com.google.gson.annotations.SerializedName(value = "counts")
    private int counts;

    /**
     * 有效起始时间
     */
    @com.google.gson.annotations.SerializedName(value = "expire_start")
    private String expireStart;

    /**
     * 有效结束时间
     */
    @com.google.gson.annotations.SerializedName(value = "expire_end")
    private String expireEnd;

    /**
     * 申请卡图ICON地址
     */
    @com.google.gson.annotations.SerializedName(value = "ico_type")
    private String icoType;

    /**
     * 停车场名称
     */
    @com.google.gson.annotations.SerializedName(value = "parking_name")
    private String parkingName;


    /**
     * Returned as received; nothing here scales or converts the amount.
     */
    public final int getAmount() {
        return amount;
    }

    public final String getCardName() {
        return cardName;
    }

    /**
     * Number of cards bought in this order, 0 when the JSON omits it.
     */
    public final int getCounts() {
        return counts;
    }

    /**
     * Dates stay as raw server strings; nothing here parses or checks them.
     */
    public final String getExpireStart() {
        return expireStart;
    }

    public final String getExpireEnd() {
        return expireEnd;
    }

    public final String getIcoType() {
        return icoType;
    }

    public final String getParkingName() {
        return parkingName;
    }
}
