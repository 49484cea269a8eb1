/*
 * Parses a class file into a constant pool, flags, class references, fields, methods and
 * attributes, and serialises them back in the same order. Callers change the public fields or call
 * addMethod; toByteArray then writes the pool first, so it must run after every edit that adds
 * pool entries. addMethod builds a Code attribute from generated bytecode, derives a StackMapTable
 * for branch and handler targets when the version needs one, and appends the method. findMethod
 * and findField search by name and descriptor.
 */
package com.bralevo.enhancer.jvmlib;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.TreeMap;
import java.util.Vector;

/**
 * A class file, read from its bytes, open to change, and written back to bytes. What the
 * enhancer does not change is written back as it was read.
 */
public class ClassFile {

    public int minor_version;
    public int major_version;
    public ConstantPool pool;
    public int access_flags;
    public ConClass this_class;
    /**
     * Null only for java/lang/Object. Set it to change the superclass.
     */
    public ConClass super_class;
    public ClassVector interfaces = new ClassVector();
    public Vector fields = new Vector();
    public MethodVector methods = new MethodVector();
    public Vector attributes;

    public ClassFile(byte[] bytes) {
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
            if (in.readInt() != 0xCAFEBABE)
                throw new RuntimeException("Not a class file");
            minor_version = in.readUnsignedShort();
            major_version = in.readUnsignedShort();
            // The pool is read before anything else that refers to it by index.
            pool          = new ConstantPool(in);
            access_flags  = in.readUnsignedShort();
            this_class    = (ConClass) pool.get(in.readUnsignedShort());
            super_class   = (ConClass) pool.get(in.readUnsignedShort());
            int count = in.readUnsignedShort();
            for (int i = 0; i < count; i++)
                interfaces.addElement(pool.get(in.readUnsignedShort()));
            count = in.readUnsignedShort();
            for (int i = 0; i < count; i++)
                fields.addElement(new Field(in, pool));
            count = in.readUnsignedShort();
            for (int i = 0; i < count; i++)
                methods.addElement(new Method(in, pool));
            attributes = Attribute.readAll(in, pool);
        } catch (IOException ex) {
            throw new RuntimeException(ex.toString());
        }
    }

    public byte[] toByteArray() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(0xCAFEBABE);
            out.writeShort(minor_version);
            out.writeShort(major_version);
            // The pool is written before the rest, including any entries added by addMethod or the
            // enhancer since reading.
            pool.write(out);
            out.writeShort(access_flags);
            out.writeShort(this_class.index);
            // Index 0 means no superclass.
            out.writeShort(super_class == null ? 0 : super_class.index);
            out.writeShort(interfaces.size());
            for (int i = 0; i < interfaces.size(); i++)
                out.writeShort(((ConClass) interfaces.elementAt(i)).index);
            out.writeShort(fields.size());
            for (int i = 0; i < fields.size(); i++)
                ((Field) fields.elementAt(i)).write(out);
            out.writeShort(methods.size());
            for (int i = 0; i < methods.size(); i++)
                methods.methodAt(i).write(out);
            Attribute.writeAll(out, attributes);
            return bytes.toByteArray();
        } catch (IOException ex) {
            throw new RuntimeException(ex.toString());
        }
    }

    public String getName() {
        return this_class.getName();
    }

    public String getSuperName() {
        return super_class == null ? null : super_class.getName();
    }

    /**
     * A linear search that returns the first method matching both name and descriptor, or null.
     */
    public Method findMethod(String name, String desc) {
        for (int i = 0; i < methods.size(); i++) {
            Method method = methods.methodAt(i);
            if (method.getName().equals(name) && method.getType().equals(desc))
                return method;
        }
        return null;
    }

    /**
     * Same as findMethod but over fields; ClassPersistent uses it to test for serialVersionUID of
     * type J.
     */
    public Field findField(String name, String desc) {
        for (int i = 0; i < fields.size(); i++) {
            Field field = (Field) fields.elementAt(i);
            if (field.getName().equals(name) && field.getType().equals(desc))
                return field;
        }
        return null;
    }

    /**
     * Adds a method with the given code. From class file version 50 on, a branching method gets
     * a StackMapTable: each branch target keeps the locals of the method's entry with an empty
     * stack, and each handler the same locals with its caught class on the stack. That holds for
     * the code the enhancer generates, whose targets are reached with just the parameters in the
     * locals.
     */
    public void addMethod(int access, String name, String desc, int max_stack, int max_locals,
                          JvmCode code, ExceptionTable handlers, ClassVector exceptions) {
        try {
            Method method       = new Method();
            method.access_flags = access;
            method.name         = pool.findUtf8(name);
            method.type         = pool.findUtf8(desc);

            AttCode att_code    = new AttCode(pool.findUtf8("Code"));
            att_code.max_stack  = max_stack;
            att_code.max_locals = max_locals;
            att_code.code       = code.toByteArray();
            att_code.exceptions = handlers;
            method.attributes.addElement(att_code);

            // Frame offsets, each with its stack: null for a branch target, else the caught class.
            TreeMap frames = new TreeMap();
            byte[] bytes   = att_code.code;
            // Steps instruction by instruction, so operand bytes are never mistaken for opcodes.
            for (int pc = 0; pc < bytes.length; pc += CodeReplacer.instructionLength(bytes, pc)) {
                int op = bytes[pc] & 0xFF;
                // These opcodes carry a signed 16-bit offset from their own pc; an IFEQ at pc 4
                // with offset 7 puts a frame at 11. Duplicate targets collapse into one TreeMap
                // key.
                if ((op >= Opcodes.IFEQ && op <= Opcodes.JSR) || op == Opcodes.IFNULL || op == Opcodes.IFNONNULL)
                    frames.put(Integer.valueOf(pc + CodeReplacer.s2(bytes, pc + 1)), null);
            }
            // A handler's stack holds its caught class, Throwable for a catch-all; a handler at a
            // branch target replaces that target's null entry.
            for (int i = 0; i < handlers.size(); i++) {
                Exception handler = (Exception) handlers.elementAt(i);
                frames.put(Integer.valueOf(handler.handler_pc),
                        handler.catch_type == null ? pool.findClass("java/lang/Throwable") : handler.catch_type);
            }
            // Class files of version 50 and later carry StackMapTable; a method without branches
            // or handlers needs none.
            if (major_version >= 50 && !frames.isEmpty()) {
                ByteArrayOutputStream table = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(table);
                Vector locals = new Vector();
                // An instance method's local 0 is this, typed as the class being written.
                if ((access & 8) == 0)    // ACC_STATIC
                    locals.addElement("L" + getName() + ";");
                // Splits the parameter descriptor into one entry per parameter:
                // "(I[JLjava/lang/String;)V" gives I, [J and Ljava/lang/String;. A long or double
                // is a single verification entry that covers its two slots.
                for (int i = 1; desc.charAt(i) != ')'; ) {
                    int start = i;
                    while (desc.charAt(i) == '[') i++;
                    i = desc.charAt(i) == 'L' ? desc.indexOf(';', i) + 1 : i + 1;
                    locals.addElement(desc.substring(start, i));
                }
                out.writeShort(frames.size());
                int previous = -1;
                while (!frames.isEmpty()) {
                    Integer offset = (Integer) frames.firstKey();
                    Object stack   = frames.remove(offset);
                    // Every frame is a full_frame, so none depends on the frame before it.
                    out.writeByte(255);    // full_frame
                    // The first frame's delta is its offset and later deltas are the gap minus
                    // one: offsets 5 and 12 give deltas 5 and 6.
                    out.writeShort(offset.intValue() - previous - 1);
                    previous = offset.intValue();
                    out.writeShort(locals.size());
                    for (int i = 0; i < locals.size(); i++)
                        writeVerificationType(out, (String) locals.elementAt(i));
                    // Branch targets have an empty stack; a handler has one Object entry (tag 7)
                    // naming its class.
                    out.writeShort(stack == null ? 0 : 1);
                    if (stack != null) {
                        out.writeByte(7);
                        out.writeShort(((ConClass) stack).index);
                    }
                }
                // StackMapTable belongs inside the Code attribute, not on the method.
                att_code.attributes.addElement(new Attribute(pool.findUtf8("StackMapTable"), table.toByteArray()));
            }

            // Declared exceptions go in a method-level Exceptions attribute, written only when
            // there are any.
            if (exceptions.size() > 0) {
                ByteArrayOutputStream thrown = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(thrown);
                out.writeShort(exceptions.size());
                for (int i = 0; i < exceptions.size(); i++)
                    out.writeShort(((ConClass) exceptions.elementAt(i)).index);
                method.attributes.addElement(new Attribute(pool.findUtf8("Exceptions"), thrown.toByteArray()));
            }
            // The new method is appended after every existing one.
            methods.addElement(method);
        } catch (IOException ex) {
            throw new RuntimeException(ex.toString());
        }
    }

    /**
     * The verification type of a value of a field descriptor's type.
     */
    private void writeVerificationType(DataOutputStream out, String type) throws IOException {
        // Tags: 1 Integer, covering boolean, byte, char and short as well, 2 Float, 3 Double, 4
        // Long, 7 Object with a class index.
        switch (type.charAt(0)) {
            case 'Z': case 'B': case 'C': case 'S': case 'I': out.writeByte(1); return;
            case 'F': out.writeByte(2); return;
            case 'D': out.writeByte(3); return;
            case 'J': out.writeByte(4); return;
            // An array's class name is its descriptor itself.
            case '[': out.writeByte(7); out.writeShort(pool.findClass(type).index); return;
        }
        out.writeByte(7);
        // Ljava/lang/String; becomes the class name java/lang/String.
        out.writeShort(pool.findClass(type.substring(1, type.length() - 1)).index);
    }
}
