package com.bralevo.enhancer.jvmlib;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A CONSTANT_Class entry.
 */
public class ConClass extends Constant {

    ConUtf8 name;

    /**
     * The internal name, such as "a/B", or the descriptor of an array class.
     */
    public String getName() {
        return name.value;
    }

    void write(DataOutputStream out) throws IOException {
        out.writeByte(tag);
        out.writeShort(name.index);
    }
}
