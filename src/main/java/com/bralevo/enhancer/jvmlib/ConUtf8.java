/*
 * Holds the string of a Utf8 pool entry and writes it back after its tag byte.
 */
package com.bralevo.enhancer.jvmlib;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A CONSTANT_Utf8 entry: names, descriptors and attribute names.
 */
public class ConUtf8 extends Constant {

    public String value;

    ConUtf8(String value) {
        this.tag   = 1;
        this.value = value;
    }

    void write(DataOutputStream out) throws IOException {
        out.writeByte(tag);
        // writeUTF puts a two-byte length before modified UTF-8, the same layout a class file
        // uses.
        out.writeUTF(value);
    }
}
