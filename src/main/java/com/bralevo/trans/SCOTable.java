package com.bralevo.trans;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Records which Jod owns a second class object (an array, a Vector, a Hashtable, an element read
 * out of one), so that the wrappers can mark the owner dirty when the object changes.
 */
public class SCOTable {

    /**
     * Keyed by identity, not equals: a Vector's or Hashtable's hash changes as it changes.
     */
    private static Map owners = Collections.synchronizedMap(new IdentityHashMap());

    /**
     * Called by generated setters: the value stored into a field of owner is owned by it.
     */
    public static void setOwner(Object sco, Jod owner) {
        if (sco != null)
            owners.put(sco, owner);
    }

    /**
     * v, read out of from, takes on from's owner, if from has one.
     */
    public static void copyOwner(Object v, Object from) {
        Jod owner = (Jod) owners.get(from);
        if (owner != null && v != null)
            owners.put(v, owner);
    }

    /**
     * Marks the owner of sco dirty; an object with no owner changes nothing.
     */
    public static void dirty(Object sco) {
        Jod owner = (Jod) owners.get(sco);
        if (owner != null)
            owner._vj_dirty();
    }
}
