/*
 * Gson-mapped user record with two nested types. The outer getters only expose what Gson filled
 * in, so any key missing from the JSON leaves its field null, zero or false. ConfigItem and
 * ParkInfo are also Parcelable, so they can travel in Android bundles, and each writes and reads
 * its fields in one fixed order. ParkInfo is also an ORM row in table t_sorted_park with an
 * auto-increment id, yet its equality rests on the park code alone.
 */
package com.dortatec.iop.api.services.user.objects;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.util.List;

/**
 * 用户对象
 */
public final class User {
    /**
     * 用户登录成功后所收到的口令
     */
    @SerializedName("token")
    private String token;
    // 应用权限
    @SerializedName("app_power")
    private List<MenuGroup> appPower;
    // 用户联系电话
    @SerializedName("phone")
    private String phone;
    @SerializedName("username")
    private String username;
    @SerializedName("id")
    private int id;
    @SerializedName("theme")
    private String theme;
    @SerializedName("is_new_user")
    private boolean isNewUser;
    @SerializedName("is_todo_binding")
    private boolean isTodoBinding;
    /**
     * Stored as List<? extends ParkInfo>; getParkInfos returns it cast to List<ParkInfo>, with no
     * copy.
     */
    @SerializedName("park_info")
    private List<? extends ParkInfo> parkInfos;
    @SerializedName("consent_agree")
    private int consentAgree;
    @SerializedName("config_item")
    private ConfigItem configItem;

    public final String getToken() {
        return token;
    }

    public final List<MenuGroup> getAppPower() {
        return appPower;
    }

    public final String getPhone() {
        return phone;
    }

    public final String getUsername() {
        return username;
    }

    public final int getId() {
        return id;
    }

    public final String getTheme() {
        return theme;
    }

    public final boolean isNewUser() {
        return isNewUser;
    }

    public final boolean isTodoBinding() {
        return isTodoBinding;
    }

    /**
     * Unchecked cast: callers get the very list object Gson stored, not a copy.
     */
    public final List<ParkInfo> getParkInfos() {
        return (List<ParkInfo>) parkInfos;
    }

    public final int getConsentAgree() {

        return consentAgree;
    }

    /**
     * Configuration strings read from config_item; Gson sets these final fields by reflection,
     * while unparceling goes through the constructor.
     */
    public static class ConfigItem implements Parcelable {

        @SerializedName("telephone")
        private final String telephone;
        @SerializedName("official_url")
        private final String officialUrl;
        @SerializedName("logo")
        private final String logo;
        @SerializedName("agreement")
        private final String agreement;
        @SerializedName("company_id")
        private final String companyId;

        /**
         * The parameter order is logo first, then telephone. It matches the write order in
         * writeToParcel and the read order in ConfigItemCreator, so reordering any one of the
         * three breaks the round trip.
         */
        public ConfigItem(String logo, String telephone, String officialUrl, String agreement, String companyId) {
            this.logo = logo;
            this.telephone = telephone;
            this.officialUrl = officialUrl;
            this.agreement = agreement;
            this.companyId = companyId;
        }

        public final String getTelephone() {
            return telephone;
        }

        public final String getOfficialUrl() {
            return officialUrl;
        }

        public final String getAgreement() {
            return agreement;
        }

        /**
         * No file descriptors or other special contents are written, hence 0.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the five strings; flags is ignored. Null fields pass through, since
         * Parcel.writeString accepts null.
         */
        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            parcel.writeString(this.logo);
            parcel.writeString(this.telephone);
            parcel.writeString(this.officialUrl);
            parcel.writeString(this.agreement);
            parcel.writeString(this.companyId);
        }

        /**
         * Rebuilds a ConfigItem by reading the five strings back in write order, straight into the
         * constructor's parameter order.
         */
        public static final class ConfigItemCreator
                implements Creator {

            public final Object createFromParcel(Parcel in) {
                Intrinsics.checkParameterIsNotNull(in, "");
                return new ConfigItem(
                        in.readString(),
                        in.readString(),
                        in.readString(),
                        in.readString(),
                        in.readString());
            }

            /**
             * Returns an array of nulls of the requested length, as Parcelable.Creator requires.
             */
            public final Object[] newArray(int size) {
                return new ConfigItem[size];
            }
        }

        /**
         * Android looks up this static field by the name CREATOR when unparceling.
         */
        public static final Parcelable.Creator CREATOR = new ConfigItemCreator();
    }

    public final ConfigItem getConfigItem() {
        return configItem;
    }

    /**
     * A park entry that is both parceled and stored in table t_sorted_park; code and name come
     * from the JSON keys park_code and parking_name.
     */
    @Table(value = "t_sorted_park")
    public static class ParkInfo
            implements Parcelable {
        /**
         * Static accessor whose getEmpty returns the same shared instance as empty().
         */
        public static final ParkInfoCompanion COMPANION = new ParkInfoCompanion();
        /**
         * Built once at class load; every empty() call returns this same object, so calling setId
         * on it changes it for every caller.
         */
        private static final ParkInfo EMPTY = new ParkInfo("", "");

        /**
         * Database key assigned by the ORM on insert (AUTO_INCREMENT); the two-argument
         * constructor starts it at 0.
         */
        @PrimaryKey(AssignType.AUTO_INCREMENT)
        @Column(value = "_id")
        private long id;

        @SerializedName("park_code")
        @Column(value = "code")
        private final String code;

        @SerializedName("parking_name")
        @Column(value = "name")
        private final String name;

        public static final ParkInfo empty() {
            return EMPTY;
        }

        public final long getId() {
            return this.id;
        }

        public final void setId(long value) {
            this.id = value;
        }

        public final String getCode() {
            return code;
        }

        public final String getName() {
            return name;
        }

        public static final class ParkInfoCompanion {
            private ParkInfoCompanion() {
            }

            public final ParkInfo getEmpty() {
                return ParkInfo.empty();
            }

        }

        /**
         * Constructor for entries not yet saved: id is 0, so the ORM's auto-increment can assign
         * it.
         */
        public ParkInfo(String code, String name) {
            this(0L, code, name);
            Intrinsics.checkParameterIsNotNull(code, "code");
            Intrinsics.checkParameterIsNotNull(name, "name");
        }

        public ParkInfo(long id, String code, String name) {
            super();
            Intrinsics.checkParameterIsNotNull(code, "code");
            Intrinsics.checkParameterIsNotNull(name, "name");
            this.id = id;
            this.code = code;
            this.name = name;
        }

        /**
         * Two entries are equal when they have exactly the same class and the same code. Id and
         * name are ignored, so a stored row with id 5 equals a new ParkInfo with id 0 and the same
         * code, while a subclass instance never equals a ParkInfo.
         */
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (other != null ? !Intrinsics.areEqual(getClass(), other.getClass()) : true) {
                return false;
            }
            ParkInfo that = (ParkInfo) other;
            return Intrinsics.areEqual((Object) this.code, (Object) that.code);
        }

        /**
         * Uses code alone, which keeps it consistent with equals.
         */
        public int hashCode() {
            return code.hashCode();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes id, code and name in that order; ParkInfoCreator must read them back in the same
         * order.
         */
        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            parcel.writeLong(id);
            parcel.writeString(code);
            parcel.writeString(name);
        }

        public static final class ParkInfoCreator
                implements Creator {

            /**
             * Reads a long and then two strings, matching writeToParcel, and uses the
             * three-argument constructor so the stored id survives the round trip.
             */
            public final Object createFromParcel(Parcel in) {
                Intrinsics.checkParameterIsNotNull(in, "");
                return new ParkInfo(in.readLong(), in.readString(), in.readString());
            }

            public final Object[] newArray(int size) {
                return new ParkInfo[size];
            }
        }

        public static final Parcelable.Creator CREATOR = new ParkInfoCreator();
    }
}
