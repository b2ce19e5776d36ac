// Stand-in for LiteOrm com.litesuits.orm.db.enums.Relation: the kind of a @Mapping.
package com.litesuits.orm.db.enums;

public enum Relation {
    OneToMany
}
