/*
 * Reads the pool in two passes: the first creates one object per entry and keeps the raw indices
 * each reference names, and the second links those indices to objects, since an entry may refer to
 * a higher index. The find methods scan linearly and append through add, so indices in use never
 * move. write emits the count and each non-null entry in index order. JvmCode calls the find
 * methods while building code, so the pool can grow before the class is written.
 */
package com.bralevo.enhancer.jvmlib;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The constant pool of a class file. Entries are read and written back unchanged; the find
 * methods return an existing entry or append a new one, so no index already in use moves.
 */
public class ConstantPool {

    /**
     * Index 0, and the slot after each long or double, hold null.
     */
    private Vector entries = new Vector();

    /**
     * count is the class file's pool count, one more than the highest index; ref1 and ref2 keep,
     * per index, the first and second index that entry refers to.
     */
    ConstantPool(DataInputStream in) throws IOException {
        int count  = in.readUnsignedShort();
        int[] ref1 = new int[count];
        int[] ref2 = new int[count];
        // A placeholder so that a position in entries equals the pool index.
        entries.addElement(null);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            Constant c;
            // Any kind outside these five keeps its body as raw bytes sized by rawSize, and an
            // unknown tag throws there before anything is read.
            switch (tag) {
                case 1:  c = new ConUtf8(in.readUTF()); break;
                case 7:  c = new ConClass(); break;
                case 9:  c = new ConField(); break;
                case 10:
                case 11: c = new ConMethod(); break;
                case 12: c = new ConNameAndType(); break;
                default:
                    c = new Constant();
                    c.bytes = new byte[rawSize(tag)];
                    in.readFully(c.bytes);
            }
            // Tag 7 names one Utf8 entry; tags 9 to 12 each name two entries, so two indices are
            // read.
            if (tag == 7)
                ref1[i] = in.readUnsignedShort();
            else if (tag >= 9 && tag <= 12) {
                ref1[i] = in.readUnsignedShort();
                ref2[i] = in.readUnsignedShort();
            }
            c.tag   = tag;
            c.index = i;
            entries.addElement(c);
            // A long or double takes two slots.
            if (tag == 5 || tag == 6) {
                entries.addElement(null);
                // Skips the unused slot: a long at index 5 fills 5 and 6, so the next entry read
                // is at 7.
                i++;
            }
        }
        // Runs only after every entry exists, because a reference may point forward; padding slots
        // give null and match no case. A reference to an entry of the wrong kind throws
        // ClassCastException.
        for (int i = 1; i < count; i++) {
            Constant c = get(i);
            if (c instanceof ConClass)
                ((ConClass) c).name = (ConUtf8) get(ref1[i]);
            else if (c instanceof ConNameAndType) {
                ((ConNameAndType) c).name = (ConUtf8) get(ref1[i]);
                ((ConNameAndType) c).type = (ConUtf8) get(ref2[i]);
            } else if (c instanceof ConFieldOrMethod) {
                ((ConFieldOrMethod) c).clazz         = (ConClass) get(ref1[i]);
                ((ConFieldOrMethod) c).name_and_type = (ConNameAndType) get(ref2[i]);
            }
        }
    }

    /**
     * Body size of the kinds kept raw.
     */
    private static int rawSize(int tag) {
        switch (tag) {
            case 3: case 4: case 17: case 18: return 4;      // int, float, (invoke)dynamic
            case 5: case 6: return 8;                         // long, double
            case 8: case 16: case 19: case 20: return 2;     // string, method type, module, package
            case 15: return 3;                                // method handle
        }
        throw new RuntimeException("Unknown constant pool tag: " + tag);
    }

    void write(DataOutputStream out) throws IOException {
        // After reading, entries.size() equals the count read, and each append raises it by one,
        // so the count written stays one above the highest index.
        out.writeShort(entries.size());
        for (int i = 1; i < entries.size(); i++) {
            Constant c = get(i);
            // Skips index 0 and the padding slots, which take no bytes in the class file.
            if (c != null)
                c.write(out);
        }
    }

    /**
     * The entry at index, or null for index 0.
     */
    public Constant get(int index) {
        return (Constant) entries.elementAt(index);
    }

    private Constant add(Constant c) {
        // The new index is the current size: in a pool of size 20 the entry gets 20.
        c.index = entries.size();
        entries.addElement(c);
        return c;
    }

    public ConUtf8 findUtf8(String value) {
        for (int i = 1; i < entries.size(); i++) {
            Constant c = get(i);
            if (c instanceof ConUtf8 && ((ConUtf8) c).value.equals(value))
                return (ConUtf8) c;
        }
        return (ConUtf8) add(new ConUtf8(value));
    }

    public ConClass findClass(String name) {
        for (int i = 1; i < entries.size(); i++) {
            Constant c = get(i);
            if (c instanceof ConClass && ((ConClass) c).getName().equals(name))
                return (ConClass) c;
        }
        ConClass c = new ConClass();
        c.tag  = 7;
        // Finding the name first means a new Utf8 entry, if needed, takes the lower index.
        c.name = findUtf8(name);
        return (ConClass) add(c);
    }

    private ConNameAndType findNameAndType(String name, String type) {
        for (int i = 1; i < entries.size(); i++) {
            Constant c = get(i);
            if (c instanceof ConNameAndType && ((ConNameAndType) c).name.value.equals(name)
                    && ((ConNameAndType) c).type.value.equals(type))
                return (ConNameAndType) c;
        }
        ConNameAndType c = new ConNameAndType();
        c.tag  = 12;
        c.name = findUtf8(name);
        c.type = findUtf8(type);
        return (ConNameAndType) add(c);
    }

    /**
     * A Methodref (tag 10) of a class, not an interface.
     */
    public ConMethod findMethod(String class_name, String name, String type) {
        return (ConMethod) findMember(10, class_name, name, type);
    }

    public ConField findField(String class_name, String name, String type) {
        return (ConField) findMember(9, class_name, name, type);
    }

    /**
     * Matches only this exact tag, so a tag 11 entry is never returned by findMethod.
     */
    private ConFieldOrMethod findMember(int tag, String class_name, String name, String type) {
        for (int i = 1; i < entries.size(); i++) {
            Constant c = get(i);
            // The null check covers the padding slots.
            if (c != null && c.tag == tag) {
                ConFieldOrMethod m = (ConFieldOrMethod) c;
                if (m.clazz.getName().equals(class_name) && m.getName().equals(name)
                        && m.getType().equals(type))
                    return m;
            }
        }
        // The class and NameAndType entries, and the Utf8 entries they need, are appended first,
        // so each index the new member names is lower than its own.
        ConFieldOrMethod m = tag == 9 ? new ConField() : new ConMethod();
        m.tag           = tag;
        m.clazz         = findClass(class_name);
        m.name_and_type = findNameAndType(name, type);
        return (ConFieldOrMethod) add(m);
    }
}
