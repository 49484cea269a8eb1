package com.bralevo.enhancer.jvmlib;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * An entry of a constant pool. The kinds the enhancer does not look into (numbers, strings,
 * method handles and types, dynamic constants, modules, packages) keep their raw bytes. Those
 * refer to other entries by index, which stay valid because new entries are only appended.
 */
public class Constant {

    public int tag;
    /**
     * The entry's index in its pool.
     */
    public int index;
    byte[] bytes;

    void write(DataOutputStream out) throws IOException {
        out.writeByte(tag);
        out.write(bytes);
    }
}
