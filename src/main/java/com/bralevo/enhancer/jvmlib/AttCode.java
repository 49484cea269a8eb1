/*
 * Holds a method's Code attribute as editable fields: the stack and locals limits, the bytecode,
 * the exception handlers and the nested attributes. The reading constructor decodes the raw info
 * bytes in class-file order. write re-encodes whatever the fields hold at that moment into info
 * and then lets Attribute write name, length and bytes, so edits made by CodeReplacer or
 * ClassFile.addMethod are what reach the output.
 */
package com.bralevo.enhancer.jvmlib;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The Code attribute of a method. Its fields are live: the writer writes what they hold.
 */
public class AttCode extends Attribute {

    public int max_stack;
    public int max_locals;
    public byte[] code;
    public ExceptionTable exceptions = new ExceptionTable();
    /**
     * LineNumberTable, LocalVariableTable, StackMapTable and the like, as Attributes.
     */
    public Vector attributes = new Vector();

    /**
     * Used by ClassFile.addMethod, which sets every field afterwards; info stays null until write
     * builds it.
     */
    AttCode(ConUtf8 name) {
        super(name, null);
    }

    AttCode(ConUtf8 name, byte[] info, ConstantPool pool) throws IOException {
        super(name, info);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(info));
        max_stack  = in.readUnsignedShort();
        max_locals = in.readUnsignedShort();
        // The code length is a u4, read before the bytes it counts.
        code       = new byte[in.readInt()];
        in.readFully(code);
        int count = in.readUnsignedShort();
        // Each handler is start, end, handler pc and catch type index; Java evaluates the
        // arguments left to right, so the four reads happen in file order.
        for (int i = 0; i < count; i++)
            exceptions.addElement(new Exception(in.readUnsignedShort(), in.readUnsignedShort(),
                    in.readUnsignedShort(), (ConClass) pool.get(in.readUnsignedShort())));
        attributes = Attribute.readAll(in, pool);
    }

    void write(DataOutputStream out) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(bytes);
        data.writeShort(max_stack);
        data.writeShort(max_locals);
        data.writeInt(code.length);
        data.write(code);
        data.writeShort(exceptions.size());
        for (int i = 0; i < exceptions.size(); i++) {
            Exception e = (Exception) exceptions.elementAt(i);
            data.writeShort(e.start_pc);
            data.writeShort(e.end_pc);
            data.writeShort(e.handler_pc);
            // A null catch type (index 0) catches everything, as for finally.
            data.writeShort(e.catch_type == null ? 0 : e.catch_type.index);
        }
        Attribute.writeAll(data, attributes);
        // info has to be rebuilt first, because super.write prefixes it with its length.
        info = bytes.toByteArray();
        super.write(out);
    }
}
