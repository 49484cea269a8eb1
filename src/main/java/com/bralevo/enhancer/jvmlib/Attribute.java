/*
 * Reads and writes the attribute lists of class files, fields, methods and Code attributes.
 * readAll turns entries named Code into AttCode and keeps every other entry as raw bytes. writeAll
 * writes them back in list order through each entry's write, which AttCode overrides to re-encode
 * its fields.
 */
package com.bralevo.enhancer.jvmlib;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * An attribute kept as its raw bytes. Code attributes are read as AttCode.
 */
public class Attribute {

    public ConUtf8 name;
    public byte[] info;

    Attribute(ConUtf8 name, byte[] info) {
        this.name = name;
        this.info = info;
    }

    void write(DataOutputStream out) throws IOException {
        out.writeShort(name.index);
        out.writeInt(info.length);
        out.write(info);
    }

    /**
     * The layout is a u2 count, then for each entry a name index, a u4 length and that many bytes.
     */
    static Vector readAll(DataInputStream in, ConstantPool pool) throws IOException {
        Vector attributes = new Vector();
        int count = in.readUnsignedShort();
        for (int i = 0; i < count; i++) {
            ConUtf8 name = (ConUtf8) pool.get(in.readUnsignedShort());
            byte[] info  = new byte[in.readInt()];
            in.readFully(info);
            // Nested Code attributes are parsed, so CodeReplacer can edit their bytecode and
            // tables.
            if (name.value.equals("Code"))
                attributes.addElement(new AttCode(name, info, pool));
            else
                attributes.addElement(new Attribute(name, info));
        }
        return attributes;
    }

    static void writeAll(DataOutputStream out, Vector attributes) throws IOException {
        out.writeShort(attributes.size());
        for (int i = 0; i < attributes.size(); i++)
            ((Attribute) attributes.elementAt(i)).write(out);
    }
}
