package com.bralevo.enhancer.jvmlib;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A CONSTANT_NameAndType entry, the name and descriptor of a field or method reference.
 */
public class ConNameAndType extends Constant {

    ConUtf8 name;
    ConUtf8 type;

    void write(DataOutputStream out) throws IOException {
        out.writeByte(tag);
        out.writeShort(name.index);
        out.writeShort(type.index);
    }
}
