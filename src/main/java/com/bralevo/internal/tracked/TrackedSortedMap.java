/*
 * Wraps a SortedMap so that each write first sets the owner's dirty flag and then forwards to the
 * wrapped map, while reads, the comparator and the first and last keys pass straight through. Each
 * view is wrapped again with the same owner: keySet and values in TrackedSet, entrySet in
 * TrackedEntrySet, and sub, head and tail maps in a new TrackedSortedMap. A change made through a
 * view nested several levels deep therefore still flags the one Jod that owns the outermost map.
 */
package com.bralevo.internal.tracked;

import com.bralevo.trans.Jod;

import java.util.Collection;
import java.util.Comparator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;

/**
 * A tracked version of a SortedMap, such as a range of a tracked TreeMap. Its views write through
 * to it, so they are tracked with the same owner.
 */
public class TrackedSortedMap implements SortedMap, TrackedCollection {

    /**
     * Final and handed unchanged to every view built here, so all of them flag the same object.
     */
    private final Jod owner;
    private SortedMap intern_coll;

    public TrackedSortedMap(SortedMap c, Jod owner) {
        this.intern_coll = c;
        this.owner = owner;
    }

    public int size() {
        return intern_coll.size();
    }

    public boolean isEmpty() {
        return intern_coll.isEmpty();
    }

    public boolean containsKey(Object key) {
        return intern_coll.containsKey(key);
    }

    public boolean containsValue(Object value) {
        return intern_coll.containsValue(value);
    }

    public Object get(Object key) {
        return intern_coll.get(key);
    }

    /**
     * The flag is set before the call, so it stays set even if the wrapped map rejects the key, as
     * a range view does for a key outside its bounds.
     */
    public Object put(Object key, Object value) {
        owner._vj_dirty();
        return intern_coll.put(key, value);
    }

    public Object remove(Object key) {
        owner._vj_dirty();
        return intern_coll.remove(key);
    }

    public void putAll(Map m) {
        owner._vj_dirty();
        intern_coll.putAll(m);
    }

    public void clear() {
        owner._vj_dirty();
        intern_coll.clear();
    }

    public Set keySet() {
        return new TrackedSet(intern_coll.keySet(), owner);
    }

    public Collection values() {
        // TrackedSet takes any Collection, so the values collection is wrapped the same way as the
        // key set.
        return new TrackedSet(intern_coll.values(), owner);
    }

    public Set entrySet() {
        return new TrackedEntrySet(intern_coll.entrySet(), owner);
    }

    public Comparator comparator() {
        return intern_coll.comparator();
    }

    public SortedMap subMap(Object fromKey, Object toKey) {
        // Wrapping the range view again keeps chains such as headMap(k).tailMap(j).put(...)
        // flagging the original owner.
        return new TrackedSortedMap(intern_coll.subMap(fromKey, toKey), owner);
    }

    public SortedMap headMap(Object toKey) {
        return new TrackedSortedMap(intern_coll.headMap(toKey), owner);
    }

    public SortedMap tailMap(Object fromKey) {
        return new TrackedSortedMap(intern_coll.tailMap(fromKey), owner);
    }

    public Object firstKey() {
        return intern_coll.firstKey();
    }

    public Object lastKey() {
        return intern_coll.lastKey();
    }

    public boolean equals(Object o) {
        return intern_coll.equals(o);
    }

    public int hashCode() {
        return intern_coll.hashCode();
    }

    public String toString() {
        return intern_coll.toString();
    }

    /**
     * Returns the wrapped map itself, not a copy, so writes made through it are not flagged.
     */
    public Object getDelegate() {
        return this.intern_coll;
    }
}
