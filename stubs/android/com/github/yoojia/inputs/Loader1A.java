// Stand-in for NextInputs (com.github.yoojia.inputs): supplies a value at check time (e.g. another field's text).
package com.github.yoojia.inputs;

public interface Loader1A<T> {
    T load();
}
