// Stand-in for LiteOrm com.litesuits.orm.LiteOrm (cascade instance): stores annotated objects in
// Android's SQLite. Each class gets a table from its fields (@Table name, @Column names; static,
// transient and synthetic fields left out; superclass fields included), created on first use.
// The key is the @PrimaryKey field, else a field named id or _id (database-assigned). A @Mapping
// field (a list of objects of another table) is kept through a table mapping_<parent>_<child>
// (key1 = parent key, key2 = child key) and saved, read and deleted with its owner.
// Rows come back through a no-arg constructor when the class has one that works, else the object
// is allocated without a constructor (sun.misc.Unsafe) and its fields filled from the row.
// Values always go to SQLite as bound parameters.
package com.litesuits.orm;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Conflict;
import com.litesuits.orm.db.annotation.Mapping;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.Unique;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LiteOrm {

    private static final String TAG = "LiteOrm";

    private final SQLiteOpenHelper helper;
    private final Map<Class<?>, TableInfo> tables = new HashMap<>();
    private final Set<String> created = new HashSet<>();
    private boolean debugged;

    private LiteOrm(Context context, String name) {
        helper = new SQLiteOpenHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context, name, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static LiteOrm newCascadeInstance(Context context, String name) {
        return new LiteOrm(context, name);
    }

    public void setDebugged(boolean debugged) {
        this.debugged = debugged;
    }

    /** Inserts each object (a UNIQUE column resolves conflicts by its @Conflict strategy); returns rows written. */
    public synchronized <T> int insert(Collection<T> collection) {
        SQLiteDatabase db = helper.getWritableDatabase();
        int count = 0;
        db.beginTransaction();
        try {
            for (T item : collection) {
                if (item != null && write(db, item, "INSERT") != -1) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    /** Inserts the object or replaces the row it conflicts with; returns its row id. */
    public synchronized long save(Object entity) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            long id = write(db, entity, "INSERT OR REPLACE");
            db.setTransactionSuccessful();
            return id;
        } finally {
            db.endTransaction();
        }
    }

    public synchronized <T> ArrayList<T> query(Class<T> cls) {
        return read(helper.getWritableDatabase(), info(cls), null, new Object[0]);
    }

    public synchronized <T> ArrayList<T> query(QueryBuilder<T> builder) {
        return read(helper.getWritableDatabase(), info(builder.getQueryClass()), builder.getWhere(), builder.getWhereArgs());
    }

    public synchronized <T> long queryCount(Class<T> cls) {
        SQLiteDatabase db = helper.getWritableDatabase();
        TableInfo table = info(cls);
        ensureTable(db, table);
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + q(table.name), null);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /** Deletes every row of the class's table, with the rows its mappings own; returns rows deleted. */
    public synchronized <T> int deleteAll(Class<T> cls) {
        SQLiteDatabase db = helper.getWritableDatabase();
        TableInfo table = info(cls);
        ensureTable(db, table);
        db.beginTransaction();
        try {
            for (MappingInfo mapping : table.mappings) {
                TableInfo child = info(mapping.childClass);
                ensureMapping(db, table, child, mapping);
                exec(db, "DELETE FROM " + q(child.name) + " WHERE " + q(child.key.name) + " IN (SELECT key2 FROM " + q(mapping.table) + ")");
                exec(db, "DELETE FROM " + q(mapping.table));
            }
            int count = db.delete(table.name, null, null);
            db.setTransactionSuccessful();
            return count;
        } finally {
            db.endTransaction();
        }
    }

    // ---- writing

    private long write(SQLiteDatabase db, Object entity, String verb) {
        TableInfo table = info(entity.getClass());
        ensureTable(db, table);
        List<ColumnInfo> columns = new ArrayList<>();
        for (ColumnInfo column : table.columns) {
            if (column == table.key && table.autoKey && isZero(get(column.field, entity))) {
                continue;
            }
            columns.add(column);
        }
        StringBuilder sql = new StringBuilder(verb).append(" INTO ").append(q(table.name)).append(" (");
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < columns.size(); i++) {
            sql.append(i == 0 ? "" : ",").append(q(columns.get(i).name));
            marks.append(i == 0 ? "?" : ",?");
        }
        sql.append(") VALUES (").append(marks).append(")");
        debug(sql.toString());
        SQLiteStatement statement = db.compileStatement(sql.toString());
        long id;
        try {
            for (int i = 0; i < columns.size(); i++) {
                bind(statement, i + 1, toSql(get(columns.get(i).field, entity)));
            }
            id = statement.executeInsert();
        } finally {
            statement.close();
        }
        if (id == -1) {
            return -1;
        }
        if (table.key != null && table.autoKey) {
            setKey(table.key.field, entity, id);
        }
        for (MappingInfo mapping : table.mappings) {
            writeMapping(db, table, mapping, entity);
        }
        return id;
    }

    private void writeMapping(SQLiteDatabase db, TableInfo table, MappingInfo mapping, Object entity) {
        TableInfo child = info(mapping.childClass);
        ensureMapping(db, table, child, mapping);
        Object parentKey = toSql(get(table.key.field, entity));
        // Drop the children of this row and of rows that a REPLACE removed, then write the current ones.
        String orphan = "SELECT key2 FROM " + q(mapping.table) + " WHERE key1 = ? OR key1 NOT IN (SELECT "
                + q(table.key.name) + " FROM " + q(table.name) + ")";
        db.execSQL("DELETE FROM " + q(child.name) + " WHERE " + q(child.key.name) + " IN (" + orphan + ")", new Object[]{parentKey});
        db.execSQL("DELETE FROM " + q(mapping.table) + " WHERE key1 = ? OR key1 NOT IN (SELECT " + q(table.key.name)
                + " FROM " + q(table.name) + ")", new Object[]{parentKey});
        Object value = get(mapping.field, entity);
        if (!(value instanceof Collection)) {
            return;
        }
        for (Object item : (Collection<?>) value) {
            if (item == null) {
                continue;
            }
            long childKey = write(db, item, "INSERT OR REPLACE");
            db.execSQL("INSERT INTO " + q(mapping.table) + " (key1, key2) VALUES (?, ?)", new Object[]{parentKey, childKey});
        }
    }

    // ---- reading

    private <T> ArrayList<T> read(SQLiteDatabase db, TableInfo table, String where, Object[] args) {
        ensureTable(db, table);
        String sql = "SELECT * FROM " + q(table.name) + (where == null ? "" : " WHERE " + where);
        String[] bound = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            Object value = toSql(args[i]);
            bound[i] = value == null ? null : String.valueOf(value);
        }
        debug(sql);
        ArrayList<T> result = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql, bound);
        try {
            while (cursor.moveToNext()) {
                result.add(this.<T>fromRow(table, cursor));
            }
        } finally {
            cursor.close();
        }
        for (MappingInfo mapping : table.mappings) {
            TableInfo child = info(mapping.childClass);
            ensureMapping(db, table, child, mapping);
            for (T entity : result) {
                String childSql = "SELECT c.* FROM " + q(child.name) + " c JOIN " + q(mapping.table) + " m ON c."
                        + q(child.key.name) + " = m.key2 WHERE m.key1 = ? ORDER BY m.rowid";
                Object parentKey = toSql(get(table.key.field, entity));
                set(mapping.field, entity, readChildren(db, child, childSql, parentKey));
            }
        }
        return result;
    }

    private ArrayList<Object> readChildren(SQLiteDatabase db, TableInfo child, String sql, Object parentKey) {
        ArrayList<Object> list = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(parentKey)});
        try {
            while (cursor.moveToNext()) {
                list.add(fromRow(child, cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private <T> T fromRow(TableInfo table, Cursor cursor) {
        Object entity = newInstance(table.cls);
        for (ColumnInfo column : table.columns) {
            int index = cursor.getColumnIndex(column.name);
            if (index < 0 || cursor.isNull(index)) {
                continue;
            }
            set(column.field, entity, fromSql(column.field.getType(), cursor, index));
        }
        return (T) entity;
    }

    private static Object newInstance(Class<?> cls) {
        try {
            Constructor<?> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException | RuntimeException noUsableConstructor) {
            try {
                Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
                Field theUnsafe = unsafeClass.getDeclaredField("theUnsafe");
                theUnsafe.setAccessible(true);
                return unsafeClass.getMethod("allocateInstance", Class.class).invoke(theUnsafe.get(null), cls);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + cls.getName(), e);
            }
        }
    }

    // ---- schema

    private synchronized TableInfo info(Class<?> cls) {
        TableInfo table = tables.get(cls);
        if (table == null) {
            table = new TableInfo(cls);
            tables.put(cls, table);
        }
        return table;
    }

    /**
     * In this stub a table that already exists keeps its old columns. CREATE TABLE IF NOT EXISTS
     * runs only once per table name for each instance, because the in-memory set `created` blocks
     * later calls. A field added to a class later therefore gets no column, and writing it fails
     * on the missing column. LiteOrm itself adds new columns to an existing table.
     */
    private void ensureTable(SQLiteDatabase db, TableInfo table) {
        if (!created.add(table.name)) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(q(table.name)).append(" (");
        for (int i = 0; i < table.columns.size(); i++) {
            ColumnInfo column = table.columns.get(i);
            sql.append(i == 0 ? "" : ", ").append(q(column.name)).append(' ').append(column.sqlType);
            if (column == table.key) {
                sql.append(table.autoKey ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
            Conflict conflict = column.field.getAnnotation(Conflict.class);
            if (column.field.isAnnotationPresent(Unique.class)) {
                sql.append(" UNIQUE");
                if (conflict != null) {
                    sql.append(" ON CONFLICT ").append(conflict.value().name());
                }
            }
        }
        exec(db, sql.append(")").toString());
    }

    private void ensureMapping(SQLiteDatabase db, TableInfo parent, TableInfo child, MappingInfo mapping) {
        ensureTable(db, child);
        if (parent.key == null || child.key == null) {
            throw new IllegalStateException("mapping needs keys on " + parent.name + " and " + child.name);
        }
        if (created.add(mapping.table)) {
            exec(db, "CREATE TABLE IF NOT EXISTS " + q(mapping.table) + " (key1 " + parent.key.sqlType + ", key2 " + child.key.sqlType + ")");
        }
    }

    private void exec(SQLiteDatabase db, String sql) {
        debug(sql);
        db.execSQL(sql);
    }

    private void debug(String sql) {
        if (debugged) {
            Log.d(TAG, sql);
        }
    }

    private static final class TableInfo {
        final Class<?> cls;
        final String name;
        final List<ColumnInfo> columns = new ArrayList<>();
        final List<MappingInfo> mappings = new ArrayList<>();
        ColumnInfo key;
        boolean autoKey;

        TableInfo(Class<?> cls) {
            this.cls = cls;
            Table annotation = cls.getAnnotation(Table.class);
            name = annotation != null ? annotation.value() : cls.getName().replace('.', '_').replace('$', '_');
            for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    if (field.isAnnotationPresent(Mapping.class)) {
                        mappings.add(new MappingInfo(name, field));
                        continue;
                    }
                    String type = sqlType(field.getType());
                    if (type == null) {
                        continue;
                    }
                    Column column = field.getAnnotation(Column.class);
                    ColumnInfo info = new ColumnInfo(field, column != null ? column.value() : field.getName(), type);
                    columns.add(info);
                    PrimaryKey primaryKey = field.getAnnotation(PrimaryKey.class);
                    if (primaryKey != null) {
                        key = info;
                        autoKey = primaryKey.value() == com.litesuits.orm.db.enums.AssignType.AUTO_INCREMENT;
                    }
                }
            }
            if (key == null) {
                for (ColumnInfo column : columns) {
                    if ("_id".equals(column.name) || "id".equals(column.field.getName()) || "_id".equals(column.field.getName())) {
                        key = column;
                        autoKey = "INTEGER".equals(column.sqlType);
                        break;
                    }
                }
            }
        }
    }

    private static final class ColumnInfo {
        final Field field;
        final String name;
        final String sqlType;

        ColumnInfo(Field field, String name, String sqlType) {
            this.field = field;
            this.name = name;
            this.sqlType = sqlType;
        }
    }

    private static final class MappingInfo {
        final Field field;
        final Class<?> childClass;
        final String table;

        MappingInfo(String parentTable, Field field) {
            this.field = field;
            Type type = field.getGenericType();
            if (!(type instanceof ParameterizedType) || !Collection.class.isAssignableFrom(field.getType())) {
                throw new IllegalStateException("@Mapping needs a typed collection: " + field);
            }
            childClass = (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0];
            Table child = childClass.getAnnotation(Table.class);
            table = "mapping_" + parentTable + "_" + (child != null ? child.value() : childClass.getSimpleName());
        }
    }

    // ---- values

    private static String sqlType(Class<?> type) {
        if (type == long.class || type == Long.class || type == int.class || type == Integer.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        if (type == String.class || type == char.class || type == Character.class || type.isEnum()) {
            return "TEXT";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        return null;
    }

    private static Object toSql(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1L : 0L;
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Character) {
            return value.toString();
        }
        return value;
    }

    private static void bind(SQLiteStatement statement, int index, Object value) {
        if (value == null) {
            statement.bindNull(index);
        } else if (value instanceof Double || value instanceof Float) {
            statement.bindDouble(index, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            statement.bindLong(index, ((Number) value).longValue());
        } else if (value instanceof byte[]) {
            statement.bindBlob(index, (byte[]) value);
        } else {
            statement.bindString(index, value.toString());
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object fromSql(Class<?> type, Cursor cursor, int index) {
        if (type == long.class || type == Long.class) return cursor.getLong(index);
        if (type == int.class || type == Integer.class) return cursor.getInt(index);
        if (type == short.class || type == Short.class) return cursor.getShort(index);
        if (type == byte.class || type == Byte.class) return (byte) cursor.getInt(index);
        if (type == boolean.class || type == Boolean.class) return cursor.getInt(index) != 0;
        if (type == double.class || type == Double.class) return cursor.getDouble(index);
        if (type == float.class || type == Float.class) return cursor.getFloat(index);
        if (type == char.class || type == Character.class) {
            String s = cursor.getString(index);
            return s.isEmpty() ? null : s.charAt(0);
        }
        if (type.isEnum()) return Enum.valueOf((Class) type, cursor.getString(index));
        if (type == byte[].class) return cursor.getBlob(index);
        return cursor.getString(index);
    }

    private static boolean isZero(Object value) {
        return value == null || (value instanceof Number && ((Number) value).longValue() == 0);
    }

    private static Object get(Field field, Object entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object entity, Object value) {
        if (value == null && field.getType().isPrimitive()) {
            return;
        }
        try {
            field.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setKey(Field field, Object entity, long id) {
        Class<?> type = field.getType();
        set(field, entity, type == int.class || type == Integer.class ? (Object) (int) id : (Object) id);
    }

    private static String q(String name) {
        return "\"" + name + "\"";
    }
}
