// Stand-in for LiteOrm com.litesuits.orm.db.annotation.Conflict: the ON CONFLICT strategy of the field's UNIQUE constraint.
package com.litesuits.orm.db.annotation;

import com.litesuits.orm.db.enums.Strategy;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Conflict {
    Strategy value();
}
