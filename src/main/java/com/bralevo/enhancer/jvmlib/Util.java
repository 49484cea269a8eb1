package com.bralevo.enhancer.jvmlib;

/**
 * Name and descriptor mappings shared by the enhancer and the runtime.
 */
public class Util implements Opcodes {

    /**
     * Both '/' and '.' become c: "a/B" gives "a_B" with '_' or "a.B" with '.', and "a.B" gives
     * "a/B" with '/'.
     */
    public static String translateClassName(String name, char c) {
        return name.replace('/', c).replace('.', c);
    }

    /**
     * The return instruction for a value of the descriptor's type; 'V' gives RETURN.
     */
    public static byte mapJavaDescToReturnOp(String desc) {
        switch (desc.charAt(0)) {
            case 'Z': case 'B': case 'C': case 'S': case 'I': return (byte) IRETURN;
            case 'J': return (byte) LRETURN;
            case 'F': return (byte) FRETURN;
            case 'D': return (byte) DRETURN;
            case 'L': case '[': return (byte) ARETURN;
            case 'V': return (byte) RETURN;
        }
        throw new RuntimeException("Unknown descriptor: " + desc);
    }

    /**
     * The one-byte load of local slot 0 to 3 for a value of the descriptor's type, such as
     * ILOAD_2 for "I" and 2.
     */
    public static byte mapJavaDescToLoadOp(String desc, int slot) {
        if (slot < 0 || slot > 3)
            throw new RuntimeException("No one-byte load for slot " + slot);
        switch (desc.charAt(0)) {
            case 'Z': case 'B': case 'C': case 'S': case 'I': return (byte) (ILOAD_0 + slot);
            case 'J': return (byte) (LLOAD_0 + slot);
            case 'F': return (byte) (FLOAD_0 + slot);
            case 'D': return (byte) (DLOAD_0 + slot);
            case 'L': case '[': return (byte) (ALOAD_0 + slot);
        }
        throw new RuntimeException("Unknown descriptor: " + desc);
    }

    /**
     * The internal name of the wrapper class of a primitive descriptor, such as
     * "java/lang/Integer" for "I".
     */
    public static String mapJavaDescToWrapperClass(String desc) {
        switch (desc.charAt(0)) {
            case 'Z': return "java/lang/Boolean";
            case 'B': return "java/lang/Byte";
            case 'C': return "java/lang/Character";
            case 'S': return "java/lang/Short";
            case 'I': return "java/lang/Integer";
            case 'J': return "java/lang/Long";
            case 'F': return "java/lang/Float";
            case 'D': return "java/lang/Double";
        }
        throw new RuntimeException("Unknown descriptor: " + desc);
    }
}
