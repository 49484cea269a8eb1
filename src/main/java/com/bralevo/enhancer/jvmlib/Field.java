/*
 * Reads a field or method header, resolving the name and descriptor indices through the pool, then
 * its attributes, and writes the same parts back in that order.
 */
package com.bralevo.enhancer.jvmlib;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * A field of a class file.
 */
public class Field {

    public int access_flags;
    public ConUtf8 name;
    public ConUtf8 type;
    public Vector attributes = new Vector();

    Field() {
    }

    Field(DataInputStream in, ConstantPool pool) throws IOException {
        access_flags = in.readUnsignedShort();
        // The pool must already be read; an index naming a non-Utf8 entry throws
        // ClassCastException.
        name         = (ConUtf8) pool.get(in.readUnsignedShort());
        type         = (ConUtf8) pool.get(in.readUnsignedShort());
        attributes   = Attribute.readAll(in, pool);
    }

    public String getName() {
        return name.value;
    }

    public String getType() {
        return type.value;
    }

    void write(DataOutputStream out) throws IOException {
        out.writeShort(access_flags);
        // Writes the entry's index, so it must belong to the pool written with this class.
        out.writeShort(name.index);
        out.writeShort(type.index);
        Attribute.writeAll(out, attributes);
    }
}
