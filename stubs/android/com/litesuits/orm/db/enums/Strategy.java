// Stand-in for LiteOrm com.litesuits.orm.db.enums.Strategy: an SQLite ON CONFLICT strategy (its
// name is the SQL keyword).
package com.litesuits.orm.db.enums;

public enum Strategy {
    REPLACE
}
