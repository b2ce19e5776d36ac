// Stand-in for NextInputs (com.github.yoojia.inputs): a value to check.
package com.github.yoojia.inputs;

public interface Input {
    String getValue();
}
