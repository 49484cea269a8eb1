/*
 * Makes a class aware by running an AwareReplacer over each method that has code, and supplies the
 * helper methods those rewrites call. Field get and set calls rewritten by AwareReplacer point at
 * private static helpers that this class generates into the enhanced class on first need, keyed by
 * name and descriptor. The descriptor mappers pick the Field accessor, wrapper constructor or
 * unwrap method from a descriptor's first character. Each helper branches on whether the target
 * object is a Jod and whether the field is static, using either a direct Field call or a
 * reflective invoke whose InvocationTargetException is passed to Wrappers_rethrow.
 */
package com.bralevo.enhancer;

import com.bralevo.enhancer.jvmlib.AttCode;
import com.bralevo.enhancer.jvmlib.ClassFile;
import com.bralevo.enhancer.jvmlib.ClassVector;
import com.bralevo.enhancer.jvmlib.ConClass;
import com.bralevo.enhancer.jvmlib.ExceptionTable;
import com.bralevo.enhancer.jvmlib.JvmCode;
import com.bralevo.enhancer.jvmlib.Method;
import com.bralevo.enhancer.jvmlib.MethodInfo;
import com.bralevo.enhancer.jvmlib.MethodVector;
import com.bralevo.enhancer.jvmlib.Opcodes;
import com.bralevo.enhancer.jvmlib.Util;

class ClassAware implements Descriptors, Opcodes {

    static void makeAware(ClassFile clazz, Enhancer enhancer) {

        //replace normal significant bytecodes
        MethodVector vector = clazz.methods;

        // The loop runs over a copy made before any rewriting, so its length is fixed even though
        // rewrites can add helper methods through clazz.addMethod.
        int length          = vector.size();
        Method[] methods    = new Method[length];
        vector.copyInto(methods);

        for (int i = 0; i < length; i++) {
            Method method = methods[i];
            // Such methods have no code attribute to rewrite.
            if ((method.access_flags & 0x500) != 0) continue; // native or abstract
            AttCode code    = method.getCode();
            AwareReplacer replacer = new AwareReplacer(code, clazz, enhancer, method);
            replacer.replaceAll();
        }
    }

    //--------------------------------------------------------------------------
    // Descriptor Mapping Methods
    //--------------------------------------------------------------------------

    static MethodInfo mapJavaDescToGetMethod(String descriptor) {
        // Reference and array descriptors share the Object-typed accessor; an unknown first
        // character throws, and an empty string fails in charAt.
        switch (descriptor.charAt(0)) {
            case 'Z': return Field_getBoolean;
            case 'B': return Field_getByte;
            case 'C': return Field_getChar;
            case 'S': return Field_getShort;
            case 'I': return Field_getInt;
            case 'F': return Field_getFloat;
            case 'J': return Field_getLong;
            case 'D': return Field_getDouble;
            case 'L':
            case '[': return Field_get;
        }
        throw new RuntimeException("Unknown descriptor: " + descriptor);
    }

    static MethodInfo mapJavaDescToSetMethod(String descriptor) {
        switch (descriptor.charAt(0)) {
            case 'Z': return Field_setBoolean;
            case 'B': return Field_setByte;
            case 'C': return Field_setChar;
            case 'S': return Field_setShort;
            case 'I': return Field_setInt;
            case 'F': return Field_setFloat;
            case 'J': return Field_setLong;
            case 'D': return Field_setDouble;
            case 'L':
            case '[': return Field_set;
        }
        throw new RuntimeException("Unknown descriptor: " + descriptor);
    }

    /**
     * There are no L or [ cases because reference values need no boxing; callers use this only for
     * primitive descriptors.
     */
    static MethodInfo mapJavaDescToInitMethod(String descriptor) {
        switch (descriptor.charAt(0)) {
            case 'Z': return Boolean_init;
            case 'B': return Byte_init;
            case 'C': return Character_init;
            case 'S': return Short_init;
            case 'I': return Integer_init;
            case 'F': return Float_init;
            case 'J': return Long_init;
            case 'D': return Double_init;
        }
        throw new RuntimeException("Unknown descriptor: " + descriptor);
    }

    static MethodInfo mapJavaDescToUnwrapMethod(String descriptor) {
        switch (descriptor.charAt(0)) {
            case 'Z': return Boolean_booleanValue;
            case 'B': return Byte_byteValue;
            case 'C': return Character_charValue;
            case 'S': return Short_shortValue;
            case 'I': return Integer_intValue;
            case 'F': return Float_floatValue;
            case 'J': return Long_longValue;
            case 'D': return Double_doubleValue;
        }
        throw new RuntimeException("Unknown descriptor: " + descriptor);
    }

    //--------------------------------------------------------------------------
    // Code Generation Methods
    //--------------------------------------------------------------------------

    static void addReflectionGetMethod(ClassFile clazz, String descriptor) {

        // Throws for an unknown descriptor before anything is added to the class.
        MethodInfo get_method = mapJavaDescToGetMethod(descriptor);

        String method_name  = "_vj_java_lang_reflect_Field_" + get_method.name;
        String method_desc  = "(Ljava/lang/reflect/Field;Ljava/lang/Object;)" + descriptor;

        // Several rewritten calls can request the same helper, so an existing method with this
        // name and descriptor ends the call.
        Method method = clazz.findMethod(method_name, method_desc);
        if (method != null) return;

        JvmCode code = new JvmCode(clazz);
        code.write((byte) Opcodes.ALOAD_1);
        code.write((byte) Opcodes.INSTANCEOF, "com/bralevo/trans/Jod");
        code.write((byte) Opcodes.IFEQ, 10);

        code.write((byte) Opcodes.ALOAD_0);
        code.write((byte) Opcodes.INVOKESTATIC, Wrappers_is_static);
        code.write((byte) Opcodes.IFEQ, 9);	// non-static field of a Jod: go through reflection
        code.write((byte) Opcodes.ALOAD_0);
        code.write((byte) Opcodes.ALOAD_1);
        code.write((byte) Opcodes.INVOKEVIRTUAL, get_method);
        code.write(Util.mapJavaDescToReturnOp(descriptor));

        // The reflective path: the Method obtained from the Field via Reflection_get_get_method is
        // invoked on the target with the shared parameter array from Wrappers.
        int try_start = code.size();
        code.write((byte) Opcodes.ALOAD_0);
        code.write((byte) Opcodes.INVOKESTATIC, Reflection_get_get_method);
        code.write((byte) Opcodes.ALOAD_1);
        code.write((byte) Opcodes.GETSTATIC, Wrappers_get_method_params);
        code.write((byte) Opcodes.INVOKEVIRTUAL, Method_invoke);
        // Method.invoke returns an Object, so for primitive descriptors the result is cast to its
        // wrapper class and unwrapped before returning.
        if (get_method != Field_get) {
            code.write((byte) Opcodes.CHECKCAST, Util.mapJavaDescToWrapperClass(descriptor));
            code.write((byte) Opcodes.INVOKEVIRTUAL, mapJavaDescToUnwrapMethod(descriptor));
        }
        code.write(Util.mapJavaDescToReturnOp(descriptor));
        int try_end = code.size();

        // The handler starts right at try_end; the caught exception is stored in local 2, the
        // first slot after the two parameters.
        code.write((byte) Opcodes.ASTORE_2);
        code.write((byte) Opcodes.ALOAD_2);
        code.write((byte) Opcodes.INVOKESTATIC, Wrappers_rethrow);
        code.write((byte) Opcodes.ATHROW);

        ConClass InvocationTargetException_class = clazz.pool.findClass("java/lang/reflect/InvocationTargetException");
        ExceptionTable exception_handlers = new ExceptionTable();
        // Only InvocationTargetException from the reflective invoke is caught; any other exception
        // propagates.
        com.bralevo.enhancer.jvmlib.Exception exception_handler =
                new com.bralevo.enhancer.jvmlib.Exception(try_start, try_end, try_end, InvocationTargetException_class);
        exception_handlers.addElement(exception_handler);

        ConClass IllegalAccessException_class   = clazz.pool.findClass("java/lang/IllegalAccessException");
        ConClass IllegalArgumentException_class = clazz.pool.findClass("java/lang/IllegalArgumentException");
        ClassVector exceptions_thrown = new ClassVector();
        exceptions_thrown.addElement(IllegalAccessException_class);
        exceptions_thrown.addElement(IllegalArgumentException_class);

        clazz.addMethod(10, // private static
                        method_name,
                        method_desc,
                        5,
                        5,
                        code,
                        exception_handlers,
                        exceptions_thrown);
    }

    /**
     * Mirrors addReflectionGetMethod, but takes the value as a third parameter and returns void.
     */
    static void addReflectionSetMethod(ClassFile clazz, String descriptor) {

        MethodInfo set_method = mapJavaDescToSetMethod(descriptor);
        String method_name  = "_vj_java_lang_reflect_Field_" + set_method.name;
        String method_desc  = "(Ljava/lang/reflect/Field;Ljava/lang/Object;" + descriptor + ")V";

        Method method = clazz.findMethod(method_name, method_desc);
        if (method != null) return;

        JvmCode code = new JvmCode(clazz);
        code.write((byte) Opcodes.ALOAD_1);
        code.write((byte) Opcodes.INSTANCEOF, "com/bralevo/trans/Jod");
        code.write((byte) Opcodes.IFEQ, 10);

        code.write((byte) Opcodes.ALOAD_0);
        code.write((byte) Opcodes.INVOKESTATIC, Wrappers_is_static);
        code.write((byte) Opcodes.IFEQ, 10);	// non-static field of a Jod: go through reflection
        code.write((byte) Opcodes.ALOAD_0);
        code.write((byte) Opcodes.ALOAD_1);
        // The value parameter starts at local 2; for J or D it fills slots 2 and 3.
        code.write(Util.mapJavaDescToLoadOp(descriptor, 2));
        code.write((byte) Opcodes.INVOKEVIRTUAL, set_method);
        code.write((byte) Opcodes.RETURN);

        int try_start = code.size();
        code.write((byte) Opcodes.ALOAD_0);
        code.write((byte) Opcodes.INVOKESTATIC, Reflection_get_set_method);
        code.write((byte) Opcodes.ALOAD_1);
        code.write((byte) Opcodes.ICONST_1);
        code.write((byte) Opcodes.ANEWARRAY, "java/lang/Object");
        code.write((byte) Opcodes.DUP);
        code.write((byte) Opcodes.ICONST_0);
        // Method.invoke takes an Object array, so primitive values are boxed with their wrapper
        // constructor before being stored at index 0.
        if (set_method != Field_set) {
            code.write((byte) Opcodes.NEW, Util.mapJavaDescToWrapperClass(descriptor));
            code.write((byte) Opcodes.DUP);
            code.write(Util.mapJavaDescToLoadOp(descriptor, 2));
            code.write((byte) Opcodes.INVOKESPECIAL, mapJavaDescToInitMethod(descriptor));
        } else
            code.write(Util.mapJavaDescToLoadOp(descriptor, 2));
        code.write((byte) Opcodes.AASTORE);
        code.write((byte) Opcodes.INVOKEVIRTUAL, Method_invoke);
        // The invoke result is discarded because the helper returns void.
        code.write((byte) Opcodes.POP);
        code.write((byte) Opcodes.RETURN);
        int try_end = code.size();

        // The exception goes to local 4 because the value may fill slots 2 and 3 when it is a long
        // or double.
        code.write((byte) Opcodes.ASTORE, (byte) 4);
        code.write((byte) Opcodes.ALOAD, (byte) 4);
        code.write((byte) Opcodes.INVOKESTATIC, Wrappers_rethrow);
        code.write((byte) Opcodes.ATHROW);

        ConClass InvocationTargetException_class = clazz.pool.findClass("java/lang/reflect/InvocationTargetException");
        ExceptionTable exception_handlers = new ExceptionTable();
        com.bralevo.enhancer.jvmlib.Exception exception_handler =
                new com.bralevo.enhancer.jvmlib.Exception(try_start, try_end, try_end, InvocationTargetException_class);
        exception_handlers.addElement(exception_handler);

        ConClass IllegalAccessException_class   = clazz.pool.findClass("java/lang/IllegalAccessException");
        ConClass IllegalArgumentException_class = clazz.pool.findClass("java/lang/IllegalArgumentException");
        ClassVector exceptions_thrown = new ClassVector();
        exceptions_thrown.addElement(IllegalAccessException_class);
        exceptions_thrown.addElement(IllegalArgumentException_class);

        clazz.addMethod(10, // private static
                        method_name,
                        method_desc,
                        10,
                        10,
                        code,
                        exception_handlers,
                        exceptions_thrown);
    }
}
