package com.bralevo.trans;

import com.bralevo.enhancer.Launcher;
import com.bralevo.enhancer.jvmlib.Util;
import com.bralevo.fund.Handle;

import java.io.ObjectOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Low level support for accessing Jod classes. These methods must be called
 * instead of the regular methods in some cases so that they return correct
 * data and persistence by reachability works.
 */
public class Wrappers {

    public static void aaload(Object[] a, int i) {
        // The element read takes on the array's owner, just as the Dictionary and Vector read
        // wrappers do for the values they return.
        SCOTable.copyOwner(a[i], a);
    }

    public static void aastore(Object[] a, int i, Object v) {
        // The store runs before the marking. An out-of-range index, or an ArrayStoreException for
        // object arrays, therefore throws before the array is marked dirty. The primitive store
        // wrappers below follow the same order.
        a[i] = v;
        SCOTable.dirty(a);
    }

    public static void bastore(Object a, int i, byte v) {
        // BASTORE stores into both byte[] and boolean[], so the array comes in as either.
        if (a instanceof boolean[]) ((boolean[]) a)[i] = (v & 1) != 0;
        else ((byte[]) a)[i] = v;
        SCOTable.dirty(a);
    }

    public static void castore(char[] a, int i, char v) {
        a[i] = v;
        SCOTable.dirty(a);
    }

    public static void dastore(double[] a, int i, double v) {
        a[i] = v;
        SCOTable.dirty(a);
    }

    public static void fastore(float[] a, int i, float v) {
        a[i] = v;
        SCOTable.dirty(a);
    }

    public static void iastore(int[] a, int i, int v) {
        a[i] = v;
        SCOTable.dirty(a);
    }

    public static void lastore(long[] a, int i, long v) {
        a[i] = v;
        SCOTable.dirty(a);
    }

    public static void sastore(short[] a, int i, short v) {
        a[i] = v;
        SCOTable.dirty(a);
    }

    /**
     * Allows generated code to access Class.forName using surrounding ClassLoader.
     */
    public static Class java_lang_Class_forName(String clsName) throws ClassNotFoundException {
        ClassLoader cl = Launcher.loader;
        // With no launcher loader, Class.forName resolves the name through the loader that defined
        // Wrappers.
        if (cl == null)
            return Class.forName(clsName);
        else
            return cl.loadClass(clsName);
    }

    /**
     * Filter out the 1-argument constructor which takes a Handle object,
     * which is generated with all Jod classes.
     */
    static Constructor[] filter_constructors(Constructor[] cstrs) {
        Vector v = new Vector();
        for (int i = 0, len = cstrs.length; i < len; ++i) {
            Constructor cstr = cstrs[i];
            Class[] params = cstr.getParameterTypes();
            // Only a constructor whose sole parameter is exactly Handle is dropped. A constructor
            // taking Handle along with other parameters is kept.
            if (params == null || params.length != 1 || !params[0].equals(Handle.class)) {
                v.addElement(cstr);
            }
        }

        Constructor[] cstrs2 = new Constructor[v.size()];
        v.copyInto(cstrs2);
        return cstrs2;
    }

    /**
     * Check whether fields/method exist or have been generated (esp. serialVersionUID)
     */
    static boolean has_member(Class c, String memberName) {
        try  {
            // For "serialVersionUID" this calls the generated static method
            // _vj_has_serialVersionUID on c. Its Boolean result says whether the member was
            // written in the source rather than generated.
            memberName = "_vj_has_" + memberName;
            Boolean b = (Boolean)method_invoke(c, memberName,
                new Class[0], null, new Object[0]);
            return b.booleanValue();
        } catch (IllegalAccessException ex) {
            throw new RuntimeException(ex.toString());
        }
    }

    /**
     * Filter out fields not in the source code. In particular we filter out
     * all fields with names starting with '_vj_'.
     */
    static Field[] filter_fields(Field flds[]) {
        Vector v = new Vector();
        for (int i = 0, len = flds.length; i < len; ++i) {
            Field f = flds[i];
            String name = f.getName();
            if (name.startsWith("_vj_")) {
                // do nothing
            } else {
                // prevent the injected serialVersionUID being seen
                if (name.equals("serialVersionUID") && f.getType() == Long.TYPE) {
                    Class owner = f.getDeclaringClass();
                    if (Jod.class.isAssignableFrom(owner) && !has_member(owner, "serialVersionUID")) {
                        continue;
                    }
                }
                v.addElement(f);
            }
        }
        Field[] ff2 = new Field[v.size()];
        v.copyInto(ff2);
        return ff2;
    }

    static Method[] filter_methods(Method ms[]) {
        Vector v = new Vector();
        for (int i = 0, len = ms.length; i < len; ++i) {
            Method m = ms[i];
            String name = m.getName();
            if (name.startsWith("_vj_")) {
                // do nothing
            } else {
                // Methods declared by Jod or CapableWithHash are dropped. This matters for
                // getMethods, whose result includes inherited public methods.
                Class owner = m.getDeclaringClass();
                // filter out methods declared by the persistence base classes
                if (owner != Jod.class && owner != CapableWithHash.class) {
                    // filter out writeObject
                    if (name.equals("writeObject")) {
                        Class[] params = m.getParameterTypes();
                        // Only writeObject(ObjectOutputStream) is checked against the generated
                        // flag. Other writeObject overloads are always kept.
                        if (params.length == 1 && params[0] == ObjectOutputStream.class) {
                            if (!has_member(owner, "writeObject")) {
                                continue;
                            }
                        }
                    }
                    v.addElement(m);
                }
            }
        }
        Method[] ms2 = new Method[v.size()];
        v.copyInto(ms2);
        return ms2;
    }

    /**
     * getDeclaredMethod searches c alone, not its superclasses, so the generated method must be
     * declared on c itself. setAccessible allows private generated methods to be called, and obj
     * is null when the method is static.
     */
    static Object method_invoke(Class c, String name, Class[] paramTypes, Object obj, Object[] params)
            throws IllegalAccessException {
        try {
            Method m = c.getDeclaredMethod(name, paramTypes);
            m.setAccessible(true);
            return m.invoke(obj, params);
        } catch (NoSuchMethodException ex) {
            // Reflection failures are rethrown unchecked, carrying only the toString text of the
            // original exception. IllegalAccessException is passed on to the caller.
            throw new RuntimeException(ex.toString());
        } catch (SecurityException ex) {
            throw new RuntimeException(ex.toString());
        } catch (InvocationTargetException ex) {
            throw new RuntimeException(ex.toString());
        }
    }

    public static Constructor[] java_lang_Class_getConstructors(Class c)
            throws SecurityException {
        Constructor[] cstrs = c.getConstructors();
        if (Jod.class.isAssignableFrom(c)) {
            cstrs = filter_constructors(cstrs);
        }
        return cstrs;
    }

    public static Constructor[] java_lang_Class_getDeclaredConstructors(Class c)
            throws SecurityException {
        Constructor[] cstrs = c.getDeclaredConstructors();
        if (Jod.class.isAssignableFrom(c)) {
            cstrs = filter_constructors(cstrs);
        }
        return cstrs;
    }

    public static Field[] java_lang_Class_getDeclaredFields(Class c)
            throws SecurityException {
        Field[] flds = c.getDeclaredFields();
        if (Jod.class.isAssignableFrom(c)) {
            flds = filter_fields(flds);
        }
        return flds;
    }

    public static Method[] java_lang_Class_getDeclaredMethods(Class c)
            throws SecurityException {
        Method[] ms = c.getDeclaredMethods();
        if (Jod.class.isAssignableFrom(c)) {
            ms = filter_methods(ms);
        }
        return ms;
    }

    /**
     * Test whether f is static.
     */
    public static boolean is_static(Member f) {
        return (f.getModifiers() & Modifier.STATIC) != 0;
    }

    /**
     * Fix getField so that inherited static fields will work if we are
     * dealing with a persistent class.
     */
    public static Field java_lang_Class_getField(Class c, String name)
            throws NoSuchFieldException, SecurityException {
        if (!Jod.class.isAssignableFrom(c)) {
            return c.getField(name);
        }

        // Only the superclass chain below Jod and CapableWithHash is searched, and interfaces are
        // not visited. A static field is returned whatever its modifiers. An instance field is
        // returned only if its recorded source modifiers include PUBLIC.
        while (c != Jod.class && c != CapableWithHash.class) {
            try {
                Field f = c.getDeclaredField(name);
                if (is_static(f)) {
                    return f;
                } else {
                    // Runtime modifiers of instance fields in a Jod class can differ from the
                    // source, so the recorded ones decide visibility.
                    int mods = getModifiers(f);
                    if ((mods & Modifier.PUBLIC) != 0) {
                        return f;
                    }
                }
            } catch (NoSuchFieldException ex) {
                // keep looking
            }
            c = c.getSuperclass();
        }
        // Reached when no class in the chain declares a matching field; the exception message is
        // the bare field name.
        throw new NoSuchFieldException(name);
    }

    /**
     * Fix getFields so that fields declared public in the source but made
     * private in a persistent class are included.
     */
    public static Field[] java_lang_Class_getFields(Class c)
            throws SecurityException {
        Field[] flds = c.getFields();
        if (!Jod.class.isAssignableFrom(c)) {
            return flds;
        }

        Vector v = new Vector();
        for (int i = 0, len = flds.length; i < len; ++i) {
            v.addElement(flds[i]);
        }
        // Walks the declared fields from c up the superclass chain, stopping before Jod or
        // CapableWithHash, so their own fields are never added.
        for ( ; c != Jod.class && c != CapableWithHash.class; c = c.getSuperclass()) {
            flds = c.getDeclaredFields();
            for (int i = 0, len = flds.length; i < len; ++i) {
                Field f = flds[i];
                int mods = f.getModifiers();
                // A field is added only if its runtime modifiers are exactly PRIVATE (2) and its
                // recorded source modifiers are exactly PUBLIC (1). A public final field records
                // 0x11, and a private static field is 0x0A at runtime, so neither passes.
                if (mods == Modifier.PRIVATE) {
                    mods = getModifiers(f);
                    if (mods == Modifier.PUBLIC) {
                        v.addElement(f);
                    }
                }
            }
        }
        flds = new Field[v.size()];
        v.copyInto(flds);
        // The combined list still goes through filter_fields, which keeps generated _vj_ fields
        // and an injected serialVersionUID hidden.
        return filter_fields(flds);
    }

    public static Method[] java_lang_Class_getMethods(Class c)
            throws SecurityException {
        Method[] ms = c.getMethods();
        if (Jod.class.isAssignableFrom(c)) {
            ms = filter_methods(ms);
        }
        return ms;
    }

    /**
     * Fix getSuperclass to return Object rather than various internal
     * persistent capable classes.
     */
    public static Class java_lang_Class_getSuperclass(Class c) {
        Class s = c.getSuperclass();
        // Persistent is also mapped to Object. A null result, as for Object, interfaces and
        // primitives, passes through unchanged.
        if (s == Jod.class || s == CapableWithHash.class || s == Persistent.class) {
            return Object.class;
        } else {
            return s;
        }
    }

    /**
     * Called by the handler of the Field get/set helpers generated into enhanced classes, which
     * throw what it returns. The target exception comes out as itself when it is unchecked: an
     * Error is thrown, a RuntimeException returned. Anything else is wrapped.
     */
    public static RuntimeException rethrow(InvocationTargetException ex) {
        Throwable t = ex.getTargetException();
        if (t instanceof Error)
            throw (Error) t;
        if (t instanceof RuntimeException)
            return (RuntimeException) t;
        return new RuntimeException(t);
    }

    /**
     * Useful zero size object array.
     */
    public static Object[] get_method_params = new Object[0];

    /**
     * Get the source modifiers of a field in a persistent class as recorded
     * by the generated _vj_flags_ method.
     */
    private static int getModifiers(Field f) {
        // The generated accessor is named "_vj_flags_" + translated declaring class name + "_" +
        // field name, so for field x the name ends in "_x". It is looked up only on the declaring
        // class, and if it is missing a RuntimeException is thrown.
        Class cls = f.getDeclaringClass();
        String clsName = Util.translateClassName(cls.getName(), '_');
        String fname = f.getName();
        String mname = "_vj_flags_" + clsName + "_" + fname;
        try {
            // The null target invokes the accessor as a static method. Its Integer result holds
            // the modifier bits as written in the source.
            Integer k = (Integer) method_invoke(cls, mname, new Class[0], null, new Object[0]);
            return k.intValue();
        } catch (IllegalAccessException ex) {
            throw new RuntimeException(ex.toString());
        }
    }

    /**
     * Fix Field.getModifiers so that it returns the source modifiers of
     * non-static fields in persistent classes.
     */
    public static int java_lang_reflect_Field_getModifiers(Field f) {
        Class c = f.getDeclaringClass();
        // Static fields keep their runtime modifiers; only instance fields of Jod classes report
        // the recorded source modifiers.
        if (Jod.class.isAssignableFrom(c) && !is_static(f)) {
            return getModifiers(f);
        }
        return f.getModifiers();
    }

    /**
     * Fix Field.toString so that it shows the source modifiers of
     * non-static fields in persistent classes.
     */
    public static String java_lang_reflect_Field_toString(Field f) {
        StringBuffer s = new StringBuffer();
        int mods = java_lang_reflect_Field_getModifiers(f);
        // With no modifiers, neither a modifier string nor a space is written, giving for example
        // "int C.x".
        if (mods != 0) {
            s.append(Modifier.toString(mods));
            s.append(' ');
        }
        s.append(java_lang_reflect_getTypeName_internal(f.getType()));
        s.append(' ');
        s.append(java_lang_reflect_getTypeName_internal(f.getDeclaringClass()));
        s.append('.');
        s.append(f.getName());
        return s.toString();
    }

    static String java_lang_reflect_getTypeName_internal(Class type) {
        // An array prints as its component name plus one "[]" per dimension, so int[][] gives
        // "int[][]" rather than "[[I". On any failure the plain getName result is used instead.
        if (type.isArray()) {
            try {
                Class nt = type;
                int depth = 0;
                while (nt.isArray()) {
                    ++depth;
                    nt = nt.getComponentType();
                }
                StringBuffer s = new StringBuffer();
                s.append(nt.getName());
                for ( ; depth > 0; --depth)
                    s.append("[]");
                return s.toString();
            } catch (Throwable x) {
                // fall back to the plain class name
            }
        }
        return type.getName();
    }

    /**
     * Fix Member.getModifiers so that it returns the source modifiers of
     * non-static fields in persistent classes.
     */
    public static int java_lang_reflect_Member_getModifiers(Member m) {
        if (m instanceof Field) {
            return java_lang_reflect_Field_getModifiers((Field)m);
        }
        // Methods and constructors keep their runtime modifiers.
        return m.getModifiers();
    }

    /**
     * Get elements from dictionary and copy owner from dict so that ha and
     * newSCO will be set if started in a transaction.
     */
    public static Enumeration java_util_Dictionary_elements(Dictionary dict) {
        Enumeration e = dict.elements();
        SCOTable.copyOwner(e, dict);
        return e;
    }

    /**
     * Get from dictionary and copy owner from dict so that ha and
     * newSCO will be set if started in a transaction.
     */
    public static Object java_util_Dictionary_get(Dictionary dict, Object k) {
        Object v = dict.get(k);
        SCOTable.copyOwner(v, dict);
        return v;
    }

    /**
     * Get keys from dictionary and copy owner from dict so that ha and
     * newSCO will be set if started in a transaction.
     */
    public static Enumeration java_util_Dictionary_keys(Dictionary dict) {
        Enumeration e = dict.keys();
        SCOTable.copyOwner(e, dict);
        return e;
    }

    /**
     * Markup as dirty and mark its newSCO flag as
     * correct so that persistence by reachability will work.
     */
    public static Object java_util_Dictionary_put(Dictionary dict, Object k,
                                                  Object v) {
        // Marking comes before put, so the dictionary is dirty even when put throws, such as
        // Hashtable's NullPointerException on a null key or value. The replaced value also gets
        // the dictionary's owner.
        SCOTable.dirty(dict);
        Object old = dict.put(k, v);
        SCOTable.copyOwner(old, dict);
        return old;
    }

    /**
     * Remove element from dict and copy owner from dict so that ha and newSCO
     * will be set if started in a transaction.
     */
    public static Object java_util_Dictionary_remove(Dictionary dict,
                                                     Object key) {
        SCOTable.dirty(dict);
        Object old = dict.remove(key);
        SCOTable.copyOwner(old, dict);
        return old;
    }

    /**
     * Get next element from en and copy owner from en so that ha and
     * newSCO will be set if started in a transaction.
     */
    public static Object java_util_Enumeration_nextElement(Enumeration en) {
        Object v = en.nextElement();
        SCOTable.copyOwner(v, en);
        return v;
    }

    /**
     * Get keys from hashtable and mark its newSCO flag to reflect transaction
     * status so that transitive persistence will work correctly.
     */
    public static Enumeration java_util_Hashtable_keys(Hashtable ht) {
        Enumeration e = ht.keys();
        SCOTable.copyOwner(e, ht);
        return e;
    }

    /**
     * Get values from hashtable and mark its newSCO flag to reflect
     * transaction status so that transitive persistence will work correctly.
     */
    public static Enumeration java_util_Hashtable_elements(Hashtable ht) {
        Enumeration e = ht.elements();
        SCOTable.copyOwner(e, ht);
        return e;
    }

    /**
     * Get key from hashtable and mark its newSCO flag to reflect transaction
     * status so that transitive persistence will work correctly.
     */
    public static Object java_util_Hashtable_get(Hashtable ht, Object key) {
        Object v = ht.get(key);
        SCOTable.copyOwner(v, ht);
        return v;
    }

    /**
     * Put value into hashtable and mark newSCO flag to reflect transaction
     * status so that transitive persistence will work correctly.
     */
    public static Object java_util_Hashtable_put(Hashtable ht, Object key,
                                                 Object value) {
        SCOTable.dirty(ht);
        Object old = ht.put(key, value);
        SCOTable.copyOwner(old, ht);
        return old;
    }

    /**
     * Remove key from hashtable and mark newSCO flag to reflect transaction
     * status so that transitive persistence will work correctly.
     */
    public static Object java_util_Hashtable_remove(Hashtable ht, Object key) {
        SCOTable.dirty(ht);
        Object old = ht.remove(key);
        SCOTable.copyOwner(old, ht);
        return old;
    }

    /**
     * Empty hashtable and mark it as dirty in order to ensure all entries
     * get removed from the database.
     */
    public static void java_util_Hashtable_clear(Hashtable ht) {
        SCOTable.dirty(ht);
        ht.clear();
    }

    /**
     * Copy contents of v to array a and set owner to be v so that ha and
     * newSCO will be correct if this has started.
     */
    public static void java_util_Vector_copyInto(Vector v, Object[] a) {
        v.copyInto(a);
        if (a != null) {
            // The whole of a is walked. Slots past v.size() that copyInto left untouched are
            // therefore also given v as owner.
            for (int i = 0; i < a.length; i++) {
                SCOTable.copyOwner(a[i], v);
            }
        }
    }

    /**
     * Ensure v has a minimum capacity and mark as dirty so that persistence by
     * reachability works.
     */
    public static void java_util_Vector_ensureCapacity(Vector v, int mincap) {
        SCOTable.dirty(v);
        v.ensureCapacity(mincap);
    }

    /**
     * Trim size v and mark as dirty so that persistence by reachability works.
     */
    public static void java_util_Vector_trimToSize(Vector v) {
        SCOTable.dirty(v);
        v.trimToSize();
    }

    /**
     * Set size of v and mark as dirty so that persistence by reachability works.
     */
    public static void java_util_Vector_setSize(Vector v, int size) {
        SCOTable.dirty(v);
        v.setSize(size);
    }

    /**
     * Get elements of v and set owner to be v so that ha and
     * newSCO will be correct if this has started.
     */
    public static Enumeration java_util_Vector_elements(Vector v) {
        Enumeration en = v.elements();
        SCOTable.copyOwner(en, v);
        return en;
    }

    /**
     * Get element from v and set owner to be v so that ha and
     * newSCO will be correct if this has started.
     */
    public static Object java_util_Vector_elementAt(Vector v, int index) {
        Object o = v.elementAt(index);
        SCOTable.copyOwner(o, v);
        return o;
    }

    /**
     * Get first element from v and set owner to be v so that ha and
     * newSCO will be correct if this has started.
     */
    public static Object java_util_Vector_firstElement(Vector v) {
        Object o = v.firstElement();
        SCOTable.copyOwner(o, v);
        return o;
    }

    /**
     * Get last element from v and set owner to be v so that ha and
     * newSCO will be correct if this has started.
     */
    public static Object java_util_Vector_lastElement(Vector v) {
        Object o = v.lastElement();
        SCOTable.copyOwner(o, v);
        return o;
    }

    /**
     * Set element of v and mark as dirty so that persistence by reachability
     * works.
     */
    public static void java_util_Vector_setElementAt(Vector v, Object obj,
                                                     int index) {
        SCOTable.dirty(v);
        v.setElementAt(obj, index);
    }

    /**
     * Remove element from v and mark as dirty so that persistence by reachability
     * works.
     */
    public static void java_util_Vector_removeElementAt(Vector v, int index) {
        SCOTable.dirty(v);
        v.removeElementAt(index);
    }

    /**
     * Insert element into v and mark as dirty so that persistence by reachability
     * works.
     */
    public static void java_util_Vector_insertElementAt(Vector v, Object obj,
                                                        int index) {
        SCOTable.dirty(v);
        v.insertElementAt(obj, index);
    }

    /**
     * Add element to v and mark as dirty so that persistence by reachability
     * works.
     */
    public static void java_util_Vector_addElement(Vector v, Object obj) {
        SCOTable.dirty(v);
        v.addElement(obj);
    }

    /**
     * Remove element of v and mark as dirty so that persistence by reachability
     * works.
     */
    public static boolean java_util_Vector_removeElement(Vector v, Object obj) {
        SCOTable.dirty(v);
        return v.removeElement(obj);
    }

    /**
     * Remove all elements from v and mark as dirty so that persistence by
     * reachability works.
     */
    public static void java_util_Vector_removeAllElements(Vector v) {
        SCOTable.dirty(v);
        v.removeAllElements();
    }
}
