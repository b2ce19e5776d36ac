// Stand-in for gson-flatten org.itishka.gsonflatten.Flatten: the field is read from (and written
// to) the nested JSON path given as names joined by "::", e.g. "data::items".
package org.itishka.gsonflatten;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Flatten {
    String value();
}
