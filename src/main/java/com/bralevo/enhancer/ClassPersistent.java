package com.bralevo.enhancer;

import com.bralevo.enhancer.jvmlib.ClassFile;
import com.bralevo.enhancer.jvmlib.ClassVector;
import com.bralevo.enhancer.jvmlib.ConClass;
import com.bralevo.enhancer.jvmlib.ConMethod;
import com.bralevo.enhancer.jvmlib.CodeReplacer;
import com.bralevo.enhancer.jvmlib.ExceptionTable;
import com.bralevo.enhancer.jvmlib.Field;
import com.bralevo.enhancer.jvmlib.FieldInfo;
import com.bralevo.enhancer.jvmlib.JvmCode;
import com.bralevo.enhancer.jvmlib.Method;
import com.bralevo.enhancer.jvmlib.MethodInfo;
import com.bralevo.enhancer.jvmlib.Opcodes;
import com.bralevo.enhancer.jvmlib.Util;

/**
 * Makes a class of category p, c or d persistent: a root class comes to rest on Jod, and the
 * accessors and flags that AwareReplacer's rewrites and Wrappers call are generated. Runs after
 * ClassAware.makeAware, so the generated methods are not rewritten themselves.
 */
class ClassPersistent implements Descriptors, Opcodes {

    static void makePersistent(ClassFile clazz, ClassAnalysis analysis) {

        // An interface keeps Object as its superclass and has no instance fields.
        if ((clazz.access_flags & 0x200) != 0) return; // ACC_INTERFACE

        String class_name = clazz.getName();
        if (analysis.is_root) {
            // Only a class that defines hashCode rests on Jod directly.
            String base = analysis.defines_hashCode ? JOD : CAPABLE_WITH_HASH;
            clazz.super_class = clazz.pool.findClass(base);
            ConMethod base_init = clazz.pool.findMethod(base, "<init>", "()V");
            for (int i = 0; i < clazz.methods.size(); i++) {
                Method method = clazz.methods.methodAt(i);
                if (method.getName().equals("<init>"))
                    redirectSuperCall(clazz, method, base_init);
            }
        }

        String class_part = Util.translateClassName(class_name, '_');
        int fields_count  = clazz.fields.size();
        for (int i = 0; i < fields_count; i++) {
            Field field = (Field) clazz.fields.elementAt(i);
            if ((field.access_flags & 8) != 0) continue; // static
            String field_name = field.getName();
            String field_desc = field.getType();
            FieldInfo info    = new FieldInfo(class_name, field_name, field_desc);
            String suffix     = class_part + "_" + field_name;
            // 7 is ACC_PUBLIC, ACC_PRIVATE and ACC_PROTECTED: the accessors have the field's own
            // access, so the calls AwareReplacer emits link wherever the field could be reached.
            int access        = field.access_flags & 7;

            JvmCode code = new JvmCode(clazz);
            code.write((byte) ALOAD_0);
            code.write((byte) GETFIELD, info);
            code.write(Util.mapJavaDescToReturnOp(field_desc));
            clazz.addMethod(access, "_vj_getfield_" + suffix, "()" + field_desc,
                            2, 1, code, new ExceptionTable(), new ClassVector());

            code = new JvmCode(clazz);
            code.write((byte) ALOAD_0);
            code.write((byte) INVOKEVIRTUAL, Jod_dirty);
            // The new value is owned by this object, so stores into it mark this object dirty.
            if (analysis.enhancer.config.trackSCOs() && "L[".indexOf(field_desc.charAt(0)) >= 0) {
                code.write((byte) ALOAD_1);
                code.write((byte) ALOAD_0);
                code.write((byte) INVOKESTATIC, SCOTable_setOwner);
            }
            code.write((byte) ALOAD_0);
            code.write(Util.mapJavaDescToLoadOp(field_desc, 1));
            code.write((byte) PUTFIELD, info);
            code.write((byte) RETURN);
            clazz.addMethod(access, "_vj_putfield_" + suffix, "(" + field_desc + ")V",
                            3, 3, code, new ExceptionTable(), new ClassVector());

            // The flags as the source declared them; the field itself loses ACC_FINAL (0x10),
            // since its setter stores outside a constructor.
            addConstantMethod(clazz, "_vj_flags_" + suffix, Integer_init, field.access_flags);
            field.access_flags &= ~0x10;
        }

        addConstantMethod(clazz, "_vj_has_serialVersionUID", Boolean_init,
                          clazz.findField("serialVersionUID", "J") != null ? 1 : 0);
        addConstantMethod(clazz, "_vj_has_writeObject", Boolean_init,
                          clazz.findMethod("writeObject", WRITE_OBJECT_METHOD) != null ? 1 : 0);
    }

    /**
     * Adds a private static method that returns value boxed by the wrapper constructor init.
     */
    static void addConstantMethod(ClassFile clazz, String method_name, MethodInfo init, int value) {
        JvmCode code = new JvmCode(clazz);
        code.write((byte) NEW, init.class_name);
        code.write((byte) DUP);
        code.write((byte) SIPUSH, value);
        code.write((byte) INVOKESPECIAL, init);
        code.write((byte) ARETURN);
        // 10 is ACC_PRIVATE (2) plus ACC_STATIC (8).
        clazz.addMethod(10, method_name, "()L" + init.class_name + ";",
                        3, 0, code, new ExceptionTable(), new ClassVector());
    }

    /**
     * The constructor's call of java/lang/Object.<init>()V goes to the new superclass's. A call
     * that follows a NEW of java/lang/Object constructs that new object, and stays.
     */
    static void redirectSuperCall(final ClassFile clazz, Method method, final ConMethod base_init) {
        new CodeReplacer(method.getCode()) {
            int new_objects;

            protected byte[] replace(int pc, byte opcode, int opcode_size, int operand1, int operand2) {
                if (opcode == (byte) NEW
                        && ((ConClass) clazz.pool.get(operand1)).getName().equals(OBJECT))
                    new_objects++;
                if (opcode != (byte) INVOKESPECIAL) return null;
                ConMethod called = (ConMethod) clazz.pool.get(operand1);
                if (!called.clazz.getName().equals(OBJECT) || !called.getName().equals("<init>"))
                    return null;
                if (new_objects > 0) {
                    new_objects--;
                    return null;
                }
                JvmCode code = new JvmCode();
                code.write((byte) INVOKESPECIAL, base_init);
                return code.toByteArray();
            }
        }.replaceAll();
    }
}
