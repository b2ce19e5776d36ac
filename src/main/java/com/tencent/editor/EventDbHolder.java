/*
 * Holds one EventDbHelper for a named database, plus the SQL for an events table indexed by
 * created_at. reset shuts down any current helper before building its replacement, and the
 * constructor calls reset to create the first one.
 */
package com.tencent.editor;

import android.content.Context;

class EventDbHolder {

    static final String CREATE_TABLE_SQL = "CREATE TABLE " + TableDef.EVENTS.tableName() + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, data STRING NOT NULL, created_at INTEGER NOT NULL);";
    static final String CREATE_INDEX_SQL = "CREATE INDEX IF NOT EXISTS time_idx ON " + TableDef.EVENTS.tableName() + " (created_at);";

    private final Context context;
    private final String dbName;

    private EventDbHelper helper = null;

    public EventDbHolder(Context context, String dbName) {
        this.context = context;
        this.dbName = dbName;
        reset();
    }

    public void reset() {
        if (helper != null) {
            helper.shutdown();
        }
        helper = new EventDbHelper(context, dbName);
    }
}
