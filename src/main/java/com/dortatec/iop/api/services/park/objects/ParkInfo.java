/*
 * Holds a parking lot's capability flags, parsed from the server's JSON by Gson and stored in
 * table t_park_info by LiteOrm. JSON keys map through @SerializedName and column names through
 * @Column. The nested depot list is a one-to-many relation that LiteOrm keeps in its own table,
 * t_nesting_park.
 */
package com.dortatec.iop.api.services.park.objects;

import com.google.gson.annotations.SerializedName;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Mapping;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.Unique;
import com.litesuits.orm.db.enums.AssignType;
import com.litesuits.orm.db.enums.Relation;

import java.util.ArrayList;

/**
 * <pre>
 * "park_code": "40_21",
 * "arm_version": "1.11.1",
 * "can_modify": true,             // false:  仅查询 ，    true:可修改
 * "support_save_imgs": true,      // 是否支持相机抓拍图片传回
 * "use_parking_mall": true,
 * "is_nesting": true,             // false: 无嵌套         true: 支持嵌套
 * "nesting_form": false,          // false:子园区        true:主园区
 * "nesting_info": [               // is_nesting 为false 时 ，nesting_info为[]对象
 * {"depot_id": ..., "depot_name": ...}
 * ]
 * </pre>
 */
@Table("t_park_info")
public final class ParkInfo {

    /**
     * Auto-increment key assigned by the ORM; it has no JSON key, so a freshly parsed object holds
     * 0 here until it is saved.
     */
    @Column(value = "_id")
    @PrimaryKey(value = AssignType.AUTO_INCREMENT)
    private long id;

    @Column(value = "park_code")
    @Unique
    private String parkCode;

    @Column(value = "arm_version")
    @SerializedName("arm_version")
    private String armVersion;

    @Column(value = "can_modify")
    @SerializedName("can_modify")
    private boolean canModify;

    @Column(value = "is_nesting")
    @SerializedName("is_nesting")
    private boolean isNestingApi;

    @Column(value = "nesting_form")
    @SerializedName("nesting_form")
    private boolean isNestingPark;

    @Column(value = "support_save_imgs")
    @SerializedName("support_save_imgs")
    private boolean imageStorageEnabled;

    @Column(value = "use_parking_mall")
    @SerializedName("use_parking_mall")
    private boolean parkingMallEnabled;

    /**
     * Filled by Gson from nesting_info and persisted through the OneToMany mapping; it stays null
     * if the key is missing from the JSON.
     */
    @Mapping(Relation.OneToMany)
    @SerializedName("nesting_info")
    private ArrayList<NestingPark> nestingParks;

    public final String getArmVersion() {
        return this.armVersion;
    }

    public final boolean getCanModify() {
        return this.canModify;
    }

    public final boolean isNestingApi() {
        return this.isNestingApi;
    }

    public final boolean isNestingPark() {
        return this.isNestingPark;
    }

    /**
     * Returns the internal list itself, so changes made by the caller alter this object.
     */
    public final ArrayList<NestingPark> getNestingParks() {
        return this.nestingParks;
    }

    public final void setParkCode(String parkCode) {
        this.parkCode = parkCode;
    }

    /**
     * No-argument constructor so that the ORM and Gson can create an empty instance and then fill
     * its fields reflectively.
     */
    public ParkInfo() {
    }

    /**
     * One depot entry in the nesting list, stored with its own auto-increment key.
     */
    @Table("t_nesting_park")
    public static final class NestingPark {

        @Column(value = "_id")
        @PrimaryKey(value = AssignType.AUTO_INCREMENT)
        private long id;

        @SerializedName("depot_id")
        @Column("depot_id")
        private String depotId;

        @SerializedName("depot_name")
        @Column("depot_name")
        private String depotName;

        public final String getDepotId() {
            return this.depotId;
        }

        public final String getDepotName() {
            return this.depotName;
        }

        @Override
        public String toString() {
            // String.valueOf turns a missing name into the text "null" rather than throwing.
            return String.valueOf(this.depotName);
        }

    }
}
