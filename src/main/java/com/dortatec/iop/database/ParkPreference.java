package com.dortatec.iop.database;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Conflict;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.Unique;
import com.litesuits.orm.db.enums.Strategy;
import com.dortatec.iop.api.services.user.objects.User;

/**
 * 记录历史选中的停车场。
 *
 */
@Table("t_park_preference")
public final class ParkPreference extends User.ParkInfo {

    /**
     * Companion holds no members; it is just the static holder instance.
     */
    public static final Companion Companion = new Companion(null);

    public ParkPreference(final String key, final User.ParkInfo park) {
        super(park.getCode(), park.getName());
        this.key = key;
    }

    /**
     * One row per key; code and name come from the copied park. With the Conflict REPLACE marker
     * and the unique key column, a save for an existing key replaces the old row.
     */
    @Column("key")
    @Unique
    @Conflict(Strategy.REPLACE)
    private final String key;

    public static final class Companion {

        private Companion() {
        }

        public Companion(final DefaultConstructorMarker marker) {
            this();
        }
    }
}
