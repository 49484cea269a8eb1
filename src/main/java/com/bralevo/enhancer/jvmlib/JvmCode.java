package com.bralevo.enhancer.jvmlib;

import java.io.ByteArrayOutputStream;

/**
 * Builds bytecode. Operands named by a class name, MethodInfo or FieldInfo are found or added in
 * the pool of the class given to the constructor.
 */
public class JvmCode {

    private ClassFile clazz;
    private ByteArrayOutputStream out = new ByteArrayOutputStream();

    public JvmCode() {
    }

    public JvmCode(ClassFile clazz) {
        this.clazz = clazz;
    }

    public void write(byte opcode) {
        out.write(opcode);
    }

    /**
     * A one-byte operand, such as the local of ALOAD 4.
     */
    public void write(byte opcode, byte operand) {
        out.write(opcode);
        out.write(operand);
    }

    /**
     * A two-byte operand: a branch offset, a SIPUSH value or a constant pool index.
     */
    public void write(byte opcode, int operand) {
        out.write(opcode);
        out.write(operand >> 8);
        out.write(operand);
    }

    public void write(byte opcode, String class_name) {
        write(opcode, clazz.pool.findClass(class_name).index);
    }

    public void write(byte opcode, MethodInfo method) {
        write(opcode, clazz.pool.findMethod(method.class_name, method.name, method.type));
    }

    public void write(byte opcode, FieldInfo field) {
        write(opcode, clazz.pool.findField(field.class_name, field.name, field.type).index);
    }

    public void write(byte opcode, ConMethod method) {
        write(opcode, method.index);
    }

    public int size() {
        return out.size();
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }
}
