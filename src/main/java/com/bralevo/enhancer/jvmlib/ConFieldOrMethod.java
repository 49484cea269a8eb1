package com.bralevo.enhancer.jvmlib;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A field, method or interface method reference: the class it is looked up in, and its name and
 * descriptor.
 */
public class ConFieldOrMethod extends Constant {

    public ConClass clazz;
    ConNameAndType name_and_type;

    public String getName() {
        return name_and_type.name.value;
    }

    public String getType() {
        return name_and_type.type.value;
    }

    void write(DataOutputStream out) throws IOException {
        out.writeByte(tag);
        out.writeShort(clazz.index);
        out.writeShort(name_and_type.index);
    }
}
