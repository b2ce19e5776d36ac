/*
 * Parses version strings into up to four numeric parts, orders them, and moves them through an
 * Android Parcel. Parsing goes through the static Companion parser, which matches the whole string
 * against versionPattern, sets any missing part to 0 and keeps the raw string as name. isOlderThan
 * compares only the numbers, but equals also compares name. writeToParcel and Creator must read
 * and write the five fields in the same order.
 */
package com.dortatec.iop.api.services.park.objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Version implements Parcelable {

    public final static Version.Parser Companion = new Version.Parser();
    /**
     * Requires leading digits, then up to three more dot-separated numbers, with any tail accepted
     * by .*; "1.11.1-beta" gives 1, 11, 1 and no fourth part, while "v1.2" does not match.
     */
    private final static Pattern versionPattern = Pattern.compile("(\\d+)(?:\\.(\\d+)(?:\\.(\\d+)(?:\\.(\\d+))?)?)?.*");
    /**
     * Android finds the unparceling factory through this public static field named CREATOR.
     */
    public static final Parcelable.Creator CREATOR = new Creator();


    private final int major;
    private final int minor;
    private final int revision;
    private final int build;

    private final String name;

    public Version(int major, int minor, int revision, int build, String name) {
        this.major = major;
        this.minor = minor;
        this.revision = revision;
        this.build = build;
        this.name = name;
    }

    public static final Pattern getPattern() {
        return versionPattern;
    }


    public final String getName() {
        return this.name;
    }

    /**
     * Compares major, minor, revision and build in that order, and the first part that differs
     * decides. For 1.11.1 against 1.12.0, minor 11 < 12 gives true. Equal versions and a null
     * target give false.
     */
    public final boolean isOlderThan(Version target) {
        if (target == null) {
            return false;
        } else if (this.major < target.major) {
            return true;
        } else if (this.major == target.major) {
            if (this.minor < target.minor) {
                return true;
            } else if (this.minor == target.minor) {
                if (this.revision < target.revision) {
                    return true;
                } else if (this.revision == target.revision) {
                    return this.build < target.build;
                }
            }
        }

        return false;
    }

    /**
     * The name takes part here, so "1.2" and "1.2.0" parse to the same numbers and neither is
     * older than the other, yet they are not equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        Version target = (Version) other;
        return this.major == target.major
                && this.minor == target.minor
                && this.revision == target.revision
                && this.build == target.build
                && (this.name != null ? this.name.equals(target.name) : target.name == null);
    }


    @Override
    public String toString() {
        return "Version(major=" + this.major + ", minor=" + this.minor + ", revision=" + this.revision + ", build=" + this.build + ", name=" + this.name + ")";
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the read order in Creator.createFromParcel.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.major);
        parcel.writeInt(this.minor);
        parcel.writeInt(this.revision);
        parcel.writeInt(this.build);
        parcel.writeString(this.name);
    }


    public static final class Parser {

        /**
         * The private constructor means instances can only be made inside Version, as Companion
         * is.
         */
        private Parser() {
        }

        /**
         * Returns null for null input or for text the pattern rejects. Groups that did not match
         * are null and stay 0, so "2.5" becomes 2.5.0.0. A part too large for an int makes
         * Integer.parseInt throw NumberFormatException.
         */
        public final com.dortatec.iop.api.services.park.objects.Version parse(String versionName) {
            if (versionName == null) {
                return null;
            } else {
                Matcher matcher = Version.getPattern().matcher((CharSequence)versionName);
                int major = 0;
                int minor = 0;
                int revision = 0;
                int build = 0;
                String str;
                if (matcher.matches()) {
                    str = matcher.group(1);
                    if (str != null) {
                        major = Integer.parseInt((String)str);
                    }

                    str = matcher.group(2);
                    if (str != null) {
                        minor = Integer.parseInt((String)str);
                    }

                    str = matcher.group(3);
                    if (str != null) {
                        revision = Integer.parseInt((String)str);
                    }

                    str = matcher.group(4);
                    if (str != null) {
                        build = Integer.parseInt((String)str);
                    }

                    return new com.dortatec.iop.api.services.park.objects.Version(major, minor, revision, build, versionName);
                } else {
                    return null;
                }
            }
        }
    }


    public static final class Creator implements Parcelable.Creator {

        @Override
        public Version createFromParcel(Parcel in) {
            // Arguments are evaluated left to right, which reads back major, minor, revision,
            // build and name in the order writeToParcel wrote them.
            return new com.dortatec.iop.api.services.park.objects.Version(in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readString());
        }


        @Override
        public Version[] newArray(int size) {
            return new Version[size];
        }

    }
}
