// Stand-in for the in-house permission library: marks an Activity method that PermissionRequester
// calls when all requested permissions are granted. The method takes no argument or the int request code.
package com.dortatec.permission.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnPermissionGranted {
    /** The request code this method answers; the default answers every request. */
    int requestCode() default -1;
}
