// Stand-in for NextInputs (com.github.yoojia.inputs): a verifier with the message shown when it fails.
package com.github.yoojia.inputs;

public class Scheme {
    private final Verifier verifier;
    private String message;

    public Scheme(Verifier verifier) {
        this.verifier = verifier;
    }

    public Scheme msg(String message) {
        this.message = message;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public Verifier getVerifier() {
        return verifier;
    }
}
