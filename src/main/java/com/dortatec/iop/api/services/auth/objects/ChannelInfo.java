/*
 * Holds the channel, entrance and exit names read from JSON, with value equality over all three
 * names. equals and hashCode use the same three fields, so equal instances hash alike and can
 * serve as map keys or set members.
 */
package com.dortatec.iop.api.services.auth.objects;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ChannelInfo {

    @SerializedName("channel_name")
    private String channelName;
    @SerializedName("entrance_name")
    private String entranceName;
    @SerializedName("exit_name")
    private String exitName;

    public String getEntranceName() {
        return this.entranceName;
    }

    public String getExitName() {
        return this.exitName;
    }

    /**
     * The same reference returns true at once. Otherwise the argument must be a ChannelInfo and
     * each pair of names must match under Intrinsics.areEqual, which treats two nulls as equal.
     */
    @Override
    public boolean equals(Object that) {
        if (this != that) {
            if (that instanceof ChannelInfo) {
                ChannelInfo thatInfo = (ChannelInfo) that;
                if (Intrinsics.areEqual(this.channelName, thatInfo.channelName) && Intrinsics.areEqual(this.entranceName, thatInfo.entranceName) && Intrinsics.areEqual(this.exitName, thatInfo.exitName)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Combines the names as 31*(31*h(channel)+h(entrance))+h(exit), using 0 for a null name; for
     * example, all three null gives 0.
     */
    @Override
    public int hashCode() {
        String result = channelName;
        int build;
        if (result != null) {
            build = result.hashCode();
        } else {
            build = 0;
        }
        build = build * 31;
        String entranceName = this.entranceName;
        int code2;
        if (entranceName != null) {
            code2 = entranceName.hashCode();
            build += code2;
        } else {
            code2 = 0;
            build += code2;
        }
        build = build * 31;
        String exitName = this.exitName;
        int code3;
        if (exitName != null) {
            code3 = exitName.hashCode();
            build += code3;
        } else {
            code3 = 0;
            build += code3;
        }
        return build;
    }

    @NotNull
    @Override
    public String toString() {
        return "ChannelInfo(channel=" + this.channelName + ", entrance=" + this.entranceName + ", exit=" + this.exitName + ")";
    }

}
