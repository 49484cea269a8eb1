/*
 * Presents an IdentityHashMap backed by a separate delegate and reports changes to an owning Jod.
 * Reads forward to the delegate. put, putAll, remove, clear and replaceAll call _vj_dirty first
 * and then forward. Key, value and entry views are rewrapped with the same owner, so edits through
 * them are reported.
 */
package com.bralevo.internal.tracked;

import com.bralevo.trans.Jod;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;

/**
 * A tracked version of java.util.IdentityHashMap.
 *
 */
public class TrackedIdentityHashMap extends IdentityHashMap
        implements TrackedCollection {

    private final Jod owner;
    /**
     * Holds the entries, with keys compared by reference as IdentityHashMap does; the inherited
     * storage stays empty after super().
     */
    private IdentityHashMap intern_coll;
    private static final long serialVersionUID = 1779913148208183094L;

    public TrackedIdentityHashMap(IdentityHashMap c, Jod owner) {
        super();
        this.intern_coll = c;
        this.owner = owner;
    }

    public int size()
    {
        return intern_coll.size();
    }

    public boolean isEmpty()
    {
        return intern_coll.isEmpty();
    }

    public Object get(Object key)
    {
        return intern_coll.get(key);
    }

    public boolean containsKey(Object key)
    {
        return intern_coll.containsKey(key);
    }

    public boolean containsValue(Object value)
    {
        return intern_coll.containsValue(value);
    }

    /**
     * Keys match by ==, so putting two equal but distinct String keys makes two entries; either
     * way the owner is flagged before the call.
     */
    public Object put(Object key, Object value)
    {
        owner._vj_dirty();
        return intern_coll.put(key, value);
    }

    public void putAll(Map t)
    {
        owner._vj_dirty();
        intern_coll.putAll(t);
    }

    public Object remove(Object key)
    {
        owner._vj_dirty();
        return intern_coll.remove(key);
    }

    public void clear()
    {
        owner._vj_dirty();
        intern_coll.clear();
    }

    public boolean equals(Object o) {
        return intern_coll.equals(o);
    }

    public int hashCode() {
        return intern_coll.hashCode();
    }

    /**
     * The delegate's clone is a plain IdentityHashMap with no owner.
     */
    public Object clone() {
        return intern_coll.clone();
    }

    public Set keySet(){
        return new TrackedSet(intern_coll.keySet(),owner);
    }

    public Collection values(){
        return new TrackedSet(intern_coll.values(),owner);
    }

    public Set entrySet(){
        return new TrackedEntrySet(intern_coll.entrySet(),owner);
    }

    /**
     * Not flagged, as iterating leaves the mappings unchanged.
     */
    public void forEach(BiConsumer action)
    {
        intern_coll.forEach(action);
    }

    /**
     * Flagged before delegating, like put, even when the function or the current value leaves
     * the map as it was.
     */
    public void replaceAll(BiFunction function)
    {
        owner._vj_dirty();
        intern_coll.replaceAll(function);
    }

    public Object getDelegate(){
        return this.intern_coll;
    }

    public String toString(){
        return intern_coll.toString();
    }
}
