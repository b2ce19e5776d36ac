// Stand-in for NextInputs (com.github.yoojia.inputs): shows the message of a failed check.
package com.github.yoojia.inputs;

public interface MessageDisplay {
    void show(Input input, String message);
}
