package com.bralevo.trans;

import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Methods that provide read/write support for Jod objects which are used
 * by programs calling methods on Jod class instances.
 * <p/>
 * Classes like java.util.Hashtable intercept gets and sets to internal
 * entries (member variables of the hashtable). Since we can't do that to
 * obtain automatic persistence by reachability and enforce pessimistic
 * locking we have wrappers which handle operation on objects of these
 * classes (their methods but not any of their subclasses).
 * <p/>
 * This class contains wrappers for JDK1.2 classes.
 */
public class Wrappers12 {

    /**
     * Get entrySet from hashtable and mark its newSCO flag to reflect
     * transaction status so that transitive persistence will work correctly.
     */
    public static Set java_util_Hashtable_entrySet(Hashtable ht) {
        // toArray takes a snapshot, so only the entries present at this call get the hashtable's
        // owner. The returned set is the live view, and entries added later through it are not
        // covered.
        Set s = ht.entrySet();
        Object[] v = s.toArray();
        for (int i = 0; i < v.length; ++i) {
            SCOTable.copyOwner(v[i], ht);
        }
        return s;
    }

    /**
     * Get keySet from hashtable and mark its newSCO flag to reflect
     * transaction status so that transitive persistence will work correctly.
     */
    public static Set java_util_Hashtable_keySet(Hashtable ht) {
        // As with entrySet, each key present at this call gets ht's owner; keys added later are
        // not covered.
        Set s = ht.keySet();
        Object[] v = s.toArray();
        for (int i = 0; i < v.length; ++i) {
            SCOTable.copyOwner(v[i], ht);
        }
        return s;
    }

    /**
     * Put map into hashtable and mark it as dirty so that persistence by
     * reachability works.
     */
    public static void java_util_Hashtable_putAll(Hashtable ht, Map m) {
        // Marking comes before putAll, so the table is dirty even if putAll throws partway, such
        // as on a null key or value.
        SCOTable.dirty(ht);
        ht.putAll(m);
    }

    /**
     * Get values from hashtable and mark its newSCO flag to reflect
     * transaction status so that transitive persistence will work correctly.
     */
    public static Collection java_util_Hashtable_values(Hashtable ht) {
        Collection c = ht.values();
        // Each value present at this call gets ht's owner; the returned collection stays a live
        // view of the table.
        Object[] v = c.toArray();
        for (int i = 0; i < v.length; ++i) {
            SCOTable.copyOwner(v[i], ht);
        }
        return c;
    }

    /**
     * Add element to v and mark as dirty so that persistence by reachability
     * works.
     */
    public static void java_util_Vector_add(Vector v, int index, Object obj) {
        SCOTable.dirty(v);
        v.add(index, obj);
    }

    /**
     * Add element to v and mark as dirty so that persistence by reachability
     * works.
     */
    public static boolean java_util_Vector_add(Vector v, Object obj) {
        SCOTable.dirty(v);
        return v.add(obj);
    }

    /**
     * Add collection to v and mark as dirty so that persistence by reachability
     * works.
     */
    public static boolean java_util_Vector_addAll(Vector v,
                                                  int index, Collection c) {
        SCOTable.dirty(v);
        return v.addAll(index, c);
    }

    /**
     * Add collection to v and mark as dirty so that persistence by reachability
     * works.
     */
    public static boolean java_util_Vector_addAll(Vector v, Collection c) {
        SCOTable.dirty(v);
        return v.addAll(c);
    }

    /**
     * Clear v and mark as dirty so that persistence by reachability works.
     */
    public static void java_util_Vector_clear(Vector v) {
        SCOTable.dirty(v);
        v.clear();
    }

    /**
     * Get element from v and set owner to be v so that ha and
     * newSCO will be set if started in a transaction.
     */
    public static Object java_util_Vector_get(Vector v, int index) {
        Object old = v.get(index);
        SCOTable.copyOwner(old, v);
        return old;
    }

    public static Object java_util_Vector_remove(Vector v, int index) {
        SCOTable.dirty(v);
        // The removed element keeps the vector's owner, matching the other removal wrappers.
        Object old = v.remove(index);
        SCOTable.copyOwner(old, v);
        return old;
    }

    public static boolean java_util_Vector_remove(Vector v, Object o) {
        SCOTable.dirty(v);
        // This form returns only a boolean, so there is no element to copy an owner onto.
        return v.remove(o);
    }

    public static boolean java_util_Vector_removeAll(Vector v, Collection c) {
        SCOTable.dirty(v);
        return v.removeAll(c);
    }

    public static boolean java_util_Vector_retainAll(Vector v, Collection c) {
        SCOTable.dirty(v);
        return v.retainAll(c);
    }

    public static Object java_util_Vector_set(Vector v, int index, Object o) {
        SCOTable.dirty(v);
        Object old = v.set(index, o);
        SCOTable.copyOwner(old, v);
        return old;
    }

    public static List java_util_Vector_subList(Vector v,
                                                int fromIndex, int toIndex) {
        // Elements in the range get v's owner at this call. l is a view backed by v, and writes
        // made through it do not go through these wrappers, so they are not marked here.
        List l = v.subList(fromIndex, toIndex);
        Object[] elems = l.toArray();
        for (int i = 0; i < elems.length; i++) {
            SCOTable.copyOwner(elems[i], v);
        }
        return l;
    }

    public static Object[] java_util_Vector_toArray(Vector v) {
        Object[] l = v.toArray();
        for (int i = 0; i < l.length; i++) {
            SCOTable.copyOwner(l[i], v);
        }
        return l;
    }

    public static Object[] java_util_Vector_toArray(Vector v, Object[] a) {
        // When a is large enough it is returned as l and may be longer than v. Only the slots
        // that hold v's elements get its owner; the caller's entries beyond them keep their own.
        Object[] l = v.toArray(a);
        for (int i = 0; i < l.length && i < v.size(); i++) {
            SCOTable.copyOwner(l[i], v);
        }
        return l;
    }
}
