/*
 * Wraps one lazily opened LiteOrm database behind a singleton with whole-table replace, query-all,
 * first-match lookup, save and count helpers. The database is opened on the first helper call
 * through OrmFactory, and every later call reuses the same LiteOrm instance. The entity class
 * passed as cls picks the table.
 */
package com.dortatec.iop.database;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.dortatec.iop.IopApplication;

import java.util.ArrayList;
import java.util.List;

public final class OrmDatabase {

    public static final OrmDatabase instance = new OrmDatabase();

    /**
     * Kotlin's lazy with only an initializer uses the synchronized mode, so the factory runs once
     * even if threads race on first access.
     */
    private static final Lazy<LiteOrm> liteOrm = LazyKt.lazy((Function0) OrmFactory.instance);

    private OrmDatabase() {
    }

    public final <T> void replaceAll(final List<? extends T> list, final Class<T> cls) {
        Intrinsics.checkParameterIsNotNull(list, "list");
        Intrinsics.checkParameterIsNotNull(cls, "cls");

        // Rows are deleted before the insert, so an empty list leaves the table empty and
        // afterwards the table holds only rows from the given list.
        liteOrm.getValue().deleteAll(cls);
        liteOrm.getValue().insert(list);
    }

    public final <T> ArrayList<T> queryAll(final Class<T> cls) {
        Intrinsics.checkParameterIsNotNull(cls, "cls");

        final ArrayList query = liteOrm.getValue().query(cls);
        Intrinsics.checkExpressionValueIsNotNull(query, "liteOrm.value.query(cls)");
        return query;
    }

    public final <T> T queryFirstWhere(final Class<T> cls, final String condition, final Object value) {
        Intrinsics.checkParameterIsNotNull(cls, "cls");
        Intrinsics.checkParameterIsNotNull(condition, "condition");
        Intrinsics.checkParameterIsNotNull(value, "value");

        final ArrayList query = liteOrm.getValue().query(
                new QueryBuilder(cls).where(condition + "=?", value));
        Intrinsics.checkExpressionValueIsNotNull(query, "liteOrm.value\n          \u2026e(\"$condition=?\", value))");
        // Returns null when no row matches; with several matches, the first one in query order.
        return (T) CollectionsKt.firstOrNull((List) query);
    }

    public final <T> void save2(final T item) {
        liteOrm.getValue().save(item);
    }

    public final <T> long count(final Class<T> cls) {
        Intrinsics.checkParameterIsNotNull(cls, "cls");
        return liteOrm.getValue().queryCount(cls);
    }

    static final class OrmFactory extends Lambda implements Function0 {
        public static final OrmFactory instance = new OrmFactory();

        @Override
        public LiteOrm invoke() {
            // Opens "liteorm.db" on the application instance in cascade mode, with debug logging
            // turned off.
            final LiteOrm db = LiteOrm.newCascadeInstance(IopApplication.Companion.getInstance(), "liteorm.db");
            db.setDebugged(false);
            return db;
        }

        OrmFactory() {
            super(0);
        }
    }
}
