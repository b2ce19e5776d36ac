// Stand-in for NextInputs (com.github.yoojia.inputs): a test on an input's value.
package com.github.yoojia.inputs;

public interface Verifier {
    boolean verify(String value);
}
