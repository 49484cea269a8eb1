/*
 * Rewrites one Code attribute's bytecode instruction by instruction. replaceAll first asks the
 * subclass's replace for each instruction and records the non-null results. If there are any, it
 * computes each old instruction's new offset into map, emits the new code with branch and switch
 * offsets recomputed through map, and then moves the exception table, line and local variable
 * tables and StackMapTable frames through the same map. The static helpers for instruction lengths
 * and big-endian reads and writes are shared with ClassFile.addMethod.
 */
package com.bralevo.enhancer.jvmlib;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Walks the instructions of one Code attribute and lets a subclass replace each. Replacements
 * may be longer or shorter than the instruction; afterwards branch and switch offsets, the
 * exception table, the line and local variable tables and the StackMapTable point at the same
 * instructions as before.
 */
public abstract class CodeReplacer implements Opcodes {

    protected AttCode att_code;

    /**
     * Instruction lengths by opcode; 0 for the switches and WIDE, whose length varies.
     */
    private static final String LENGTHS =
        "1111111111111111232332222211111111111111111111111111112222211111111111111111111111111111" +
        "1111111111111111111111111111111111111111111131111111111111111111133333333333333332001111" +
        "11333333355323113311043355";

    public CodeReplacer(AttCode att_code) {
        this.att_code = att_code;
    }

    /**
     * Returns the bytes that replace the instruction at pc, or null to keep it. opcode_size is
     * the instruction's length; operand1 is its first operand (the constant pool index of a
     * field or method instruction), operand2 its second (invokeinterface's count), 0 where there
     * is none.
     */
    protected abstract byte[] replace(int pc, byte opcode, int opcode_size, int operand1, int operand2);

    public void replaceAll() {
        byte[] code = att_code.code;
        int length  = code.length;
        // Indexed by old pc; only instruction starts ever get an entry.
        byte[][] replacements = new byte[length][];
        boolean changed = false;
        for (int pc = 0; pc < length; pc += instructionLength(code, pc)) {
            int op   = code[pc] & 0xFF;
            int size = instructionLength(code, pc);
            int operand1 = 0, operand2 = 0;
            // IINC gives its local index and its signed increment, which is deliberately not
            // masked.
            if (op == IINC) {
                operand1 = code[pc + 1] & 0xFF;
                operand2 = code[pc + 2];
            } else if (op == WIDE) {
                operand1 = code[pc + 1] & 0xFF;
                operand2 = u2(code, pc + 2);
            } else if (op == GOTO_W || op == JSR_W) {
                operand1 = s4(code, pc + 1);
            } else if (size == 2) {
                operand1 = code[pc + 1] & 0xFF;
            } else if (size > 2 && op != TABLESWITCH && op != LOOKUPSWITCH) {
                operand1 = u2(code, pc + 1);
                if (size > 3)
                    operand2 = code[pc + 3] & 0xFF;
            }
            replacements[pc] = replace(pc, code[pc], size, operand1, operand2);
            changed |= replacements[pc] != null;
        }
        // With nothing replaced, the code and its tables stay exactly as read.
        if (!changed) return;

        // New offset of each instruction, and of the end of the code. A switch's padding
        // follows its new offset.
        int[] map  = new int[length + 1];
        int new_pc = 0;
        for (int pc = 0; pc < length; pc += instructionLength(code, pc)) {
            map[pc] = new_pc;
            int op  = code[pc] & 0xFF;
            // A kept switch's padding depends on where it lands: at old pc 5 it has 2 pad bytes,
            // moved to new pc 8 it has 3, so it grows by 1.
            if (replacements[pc] != null)
                new_pc += replacements[pc].length;
            else if (op == TABLESWITCH || op == LOOKUPSWITCH)
                new_pc += instructionLength(code, pc) - pad(pc) + pad(new_pc);
            else
                new_pc += instructionLength(code, pc);
        }
        // End offsets equal to the code length, such as an end_pc or a local's range end, map
        // here.
        map[length] = new_pc;

        byte[] out = new byte[new_pc];
        for (int pc = 0; pc < length; pc += instructionLength(code, pc)) {
            int op   = code[pc] & 0xFF;
            int at   = map[pc];
            int size = instructionLength(code, pc);
            if (replacements[pc] != null) {
                System.arraycopy(replacements[pc], 0, out, at, replacements[pc].length);
            } else if ((op >= IFEQ && op <= JSR) || op == IFNULL || op == IFNONNULL) {
                out[at] = code[pc];
                int offset = map[pc + s2(code, pc + 1)] - at;
                // Out-of-range offsets are not widened into GOTO_W; the rewrite stops with an
                // exception.
                if (offset != (short) offset)
                    throw new RuntimeException("Branch offset out of range after enhancement");
                put2(out, at + 1, offset);
            } else if (op == GOTO_W || op == JSR_W) {
                out[at] = code[pc];
                put4(out, at + 1, map[pc + s4(code, pc + 1)] - at);
            } else if (op == TABLESWITCH || op == LOOKUPSWITCH) {
                out[at] = code[pc];
                int from = pc + 1 + pad(pc);
                int to   = at + 1 + pad(at);
                // The whole operand block, including keys and bounds, is copied after the new
                // padding, and the jump offsets are then overwritten.
                System.arraycopy(code, from, out, to, pc + size - from);
                // Every switch offset is relative to the switch opcode, so it is the mapped target
                // minus at.
                put4(out, to, map[pc + s4(code, from)] - at);    // default
                if (op == TABLESWITCH) {
                    // A tableswitch has high-low+1 offsets, starting after default, low and high.
                    int count = s4(code, from + 8) - s4(code, from + 4) + 1;
                    for (int i = 0; i < count; i++)
                        put4(out, to + 12 + 4 * i, map[pc + s4(code, from + 12 + 4 * i)] - at);
                } else {
                    // A lookupswitch has npairs match/offset pairs; the offset of pair i sits at
                    // 12+8i after the padding.
                    int count = s4(code, from + 4);
                    for (int i = 0; i < count; i++)
                        put4(out, to + 12 + 8 * i, map[pc + s4(code, from + 12 + 8 * i)] - at);
                }
            } else {
                System.arraycopy(code, pc, out, at, size);
            }
        }
        att_code.code = out;

        for (int i = 0; i < att_code.exceptions.size(); i++) {
            Exception e  = (Exception) att_code.exceptions.elementAt(i);
            // end_pc is exclusive and may equal the code length, which map[length] covers.
            e.start_pc   = map[e.start_pc];
            e.end_pc     = map[e.end_pc];
            e.handler_pc = map[e.handler_pc];
        }
        for (int i = 0; i < att_code.attributes.size(); i++) {
            Attribute attribute = (Attribute) att_code.attributes.elementAt(i);
            String name = attribute.name.value;
            byte[] info = attribute.info;
            if (name.equals("LineNumberTable")) {
                // Four-byte entries of start_pc and line number; only start_pc moves, in place.
                for (int j = 0, count = u2(info, 0); j < count; j++)
                    put2(info, 2 + 4 * j, map[u2(info, 2 + 4 * j)]);
            } else if (name.equals("LocalVariableTable") || name.equals("LocalVariableTypeTable")) {
                for (int j = 0, count = u2(info, 0); j < count; j++) {
                    // Ten-byte entries; the end is computed before remapping so that the length
                    // can be derived again from the mapped ends.
                    int start = u2(info, 2 + 10 * j);
                    int end   = start + u2(info, 4 + 10 * j);
                    put2(info, 2 + 10 * j, map[start]);
                    put2(info, 4 + 10 * j, map[end] - map[start]);
                }
            } else if (name.equals("StackMapTable")) {
                // A new array, since frames may change size.
                attribute.info = remapFrames(info, map);
            }
        }
    }

    /**
     * Rewrites the frames' offset deltas, and the offsets in Uninitialized entries, through map.
     * A compact frame whose delta no longer fits takes its extended form.
     */
    private static byte[] remapFrames(byte[] info, int[] map) {
        try {
            DataInputStream in    = new DataInputStream(new ByteArrayInputStream(info));
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out  = new DataOutputStream(bytes);
            int count = in.readUnsignedShort();
            out.writeShort(count);
            int old_pc = -1, new_previous = -1;
            for (int i = 0; i < count; i++) {
                int type  = in.readUnsignedByte();
                // Compact types 0 to 127 carry their delta in the type byte; & 63 removes the 64
                // that same_locals_1_stack_item adds.
                int delta = type < 128 ? type & 63 : in.readUnsignedShort();
                // Types 128 to 246 are reserved.
                if (type >= 128 && type < 247)
                    throw new RuntimeException("Unknown stack map frame type: " + type);
                // Starting at -1 makes the first frame's offset its delta; later frames lie
                // delta+1 past the previous one.
                old_pc += delta + 1;
                int new_pc = map[old_pc];
                delta = new_pc - new_previous - 1;
                new_previous = new_pc;
                if (type < 64) {                    // same_frame
                    if (delta < 64)
                        out.writeByte(delta);
                    else {
                        out.writeByte(251);
                        out.writeShort(delta);
                    }
                } else if (type < 128) {            // same_locals_1_stack_item
                    if (delta < 64)
                        out.writeByte(64 + delta);
                    else {
                        out.writeByte(247);
                        out.writeShort(delta);
                    }
                    copyVerificationType(in, out, map);
                } else {
                    out.writeByte(type);
                    out.writeShort(delta);
                    // Counts: 247 has one stack item, 252 to 254 append 1 to 3 locals, 248 to 251
                    // carry no types.
                    int types = type == 247 ? 1 : type >= 252 && type <= 254 ? type - 251 : 0;
                    if (type == 255) {              // full_frame: locals, then stack
                        types = in.readUnsignedShort();
                        out.writeShort(types);
                        for (int j = 0; j < types; j++)
                            copyVerificationType(in, out, map);
                        types = in.readUnsignedShort();
                        out.writeShort(types);
                    }
                    for (int j = 0; j < types; j++)
                        copyVerificationType(in, out, map);
                }
            }
            return bytes.toByteArray();
        } catch (IOException ex) {
            throw new RuntimeException(ex.toString());
        }
    }

    private static void copyVerificationType(DataInputStream in, DataOutputStream out, int[] map)
            throws IOException {
        int tag = in.readUnsignedByte();
        out.writeByte(tag);
        if (tag == 7)                   // Object: a class index
            out.writeShort(in.readUnsignedShort());
        else if (tag == 8)              // Uninitialized: the offset of its NEW
            out.writeShort(map[in.readUnsignedShort()]);
    }

    /**
     * Padding after a switch opcode at pc, so that its operands start at a multiple of 4.
     */
    private static int pad(int pc) {
        // A switch at pc 5 gets 2 pad bytes, so its operands start at 8; at pc 3 it gets none.
        return 3 - (pc & 3);
    }

    static int instructionLength(byte[] code, int pc) {
        int op = code[pc] & 0xFF;
        if (op == TABLESWITCH || op == LOOKUPSWITCH) {
            int from = pc + 1 + pad(pc);
            if (op == TABLESWITCH)
                return from - pc + 12 + 4 * (s4(code, from + 8) - s4(code, from + 4) + 1);
            return from - pc + 8 + 8 * s4(code, from + 4);
        }
        if (op == WIDE)
            return (code[pc + 1] & 0xFF) == IINC ? 6 : 4;
        return LENGTHS.charAt(op) - '0';
    }

    static int u2(byte[] b, int i) {
        return ((b[i] & 0xFF) << 8) | (b[i + 1] & 0xFF);
    }

    static int s2(byte[] b, int i) {
        return (short) u2(b, i);
    }

    static int s4(byte[] b, int i) {
        // The shift into the top bits gives the value its sign.
        return (u2(b, i) << 16) | u2(b, i + 2);
    }

    static void put2(byte[] b, int i, int v) {
        // Keeps the low 16 bits of v; higher bits are dropped.
        b[i]     = (byte) (v >> 8);
        b[i + 1] = (byte) v;
    }

    static void put4(byte[] b, int i, int v) {
        put2(b, i, v >> 16);
        put2(b, i + 2, v);
    }
}
