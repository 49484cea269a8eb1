/*
 * Holds opcode values as the JVM instruction set defines them.
 */
package com.bralevo.enhancer.jvmlib;

/**
 * JVM opcodes that the enhancer writes or looks for. Callers cast them to byte.
 */
public interface Opcodes {

    public static final int ICONST_0 = 3;
    public static final int ICONST_1 = 4;
    public static final int SIPUSH = 17;
    public static final int ALOAD = 25;
    /**
     * Util adds a slot of 0 to 3 to each _0 form: ILOAD_0 plus 2 gives 28, the ILOAD_2 opcode.
     */
    public static final int ILOAD_0 = 26;
    public static final int LLOAD_0 = 30;
    public static final int FLOAD_0 = 34;
    public static final int DLOAD_0 = 38;
    public static final int ALOAD_0 = 42;
    /**
     * ALOAD_0 plus 1 and plus 2 give these two, the same family.
     */
    public static final int ALOAD_1 = 43;
    public static final int ALOAD_2 = 44;
    public static final int AALOAD = 50;
    public static final int ASTORE = 58;
    public static final int ASTORE_2 = 77;
    /**
     * The array stores run from 79 to 86 in the order int, long, float, double, reference, byte or
     * boolean, char, short.
     */
    public static final int IASTORE = 79;
    public static final int LASTORE = 80;
    public static final int FASTORE = 81;
    public static final int DASTORE = 82;
    public static final int AASTORE = 83;
    public static final int BASTORE = 84;
    public static final int CASTORE = 85;
    public static final int SASTORE = 86;
    public static final int POP = 87;
    public static final int DUP = 89;
    public static final int DUP2 = 92;
    /**
     * From here on the values exceed 127, so the byte cast makes them negative;
     * ByteArrayOutputStream.write keeps only the low eight bits, so the emitted byte is still
     * right.
     */
    public static final int IINC = 132;
    public static final int IFEQ = 153;
    public static final int JSR = 168;
    /**
     * Both switches are followed by padding to a four-byte boundary and a variable-length table.
     */
    public static final int TABLESWITCH = 170;
    public static final int LOOKUPSWITCH = 171;
    public static final int IRETURN = 172;
    public static final int LRETURN = 173;
    public static final int FRETURN = 174;
    public static final int DRETURN = 175;
    public static final int ARETURN = 176;
    public static final int RETURN = 177;
    public static final int GETSTATIC = 178;
    public static final int GETFIELD = 180;
    public static final int PUTFIELD = 181;
    public static final int INVOKEVIRTUAL = 182;
    public static final int INVOKESPECIAL = 183;
    public static final int INVOKESTATIC = 184;
    public static final int INVOKEINTERFACE = 185;
    public static final int NEW = 187;
    public static final int ANEWARRAY = 189;
    public static final int ATHROW = 191;
    public static final int CHECKCAST = 192;
    public static final int INSTANCEOF = 193;
    /**
     * A prefix that widens the local index of the next load, store or IINC to two bytes.
     */
    public static final int WIDE = 196;
    public static final int IFNULL = 198;
    public static final int IFNONNULL = 199;
    /**
     * These two take a four-byte branch offset.
     */
    public static final int GOTO_W = 200;
    public static final int JSR_W = 201;
}
