// Stand-in for LiteOrm com.litesuits.orm.db.enums.AssignType: how a primary key gets its value.
package com.litesuits.orm.db.enums;

public enum AssignType {
    /** The database assigns the key; a zero key in the object is left out of the insert. */
    AUTO_INCREMENT
}
