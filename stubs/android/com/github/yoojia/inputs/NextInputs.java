// Stand-in for NextInputs (com.github.yoojia.inputs): checks inputs against their schemes.
package com.github.yoojia.inputs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * test() checks the inputs in the order added, each against its schemes in order, and stops at
 * the first failure, whose message goes to the message display.
 */
public class NextInputs {
    private final List<Input> inputs = new ArrayList<>();
    private final List<List<Scheme>> schemes = new ArrayList<>();
    private MessageDisplay messageDisplay;

    public NextInputs add(Input input, Scheme... schemes) {
        inputs.add(input);
        this.schemes.add(Arrays.asList(schemes));
        return this;
    }

    public NextInputs setMessageDisplay(MessageDisplay display) {
        messageDisplay = display;
        return this;
    }

    public boolean test() {
        for (int i = 0; i < inputs.size(); i++) {
            Input input = inputs.get(i);
            String value = input.getValue();
            for (Scheme scheme : schemes.get(i)) {
                if (!scheme.getVerifier().verify(value)) {
                    if (messageDisplay != null) {
                        messageDisplay.show(input, scheme.getMessage());
                    }
                    return false;
                }
            }
        }
        return true;
    }
}
