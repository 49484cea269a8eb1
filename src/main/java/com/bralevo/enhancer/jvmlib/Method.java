package com.bralevo.enhancer.jvmlib;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A method of a class file. It is laid out as a field is, and carries its code in a Code
 * attribute.
 */
public class Method extends Field {

    Method() {
    }

    Method(DataInputStream in, ConstantPool pool) throws IOException {
        super(in, pool);
    }

    /**
     * The method's Code attribute, or null for a native or abstract method.
     */
    public AttCode getCode() {
        for (int i = 0; i < attributes.size(); i++)
            if (attributes.elementAt(i) instanceof AttCode)
                return (AttCode) attributes.elementAt(i);
        return null;
    }
}
