/*
 * Stands in wherever a TreeMap is expected, but keeps its entries in a separate TreeMap, the
 * delegate, and forwards each overridden method to it. Each write method calls owner._vj_dirty()
 * before forwarding, and reads, including forEach, leave the flag alone. Key, value and entry
 * views are wrapped in TrackedSet and TrackedEntrySet, and sub, head and tail maps in
 * TrackedSortedMap, all with the same owner. A change through any of them, such as
 * map.headMap(3).remove(1), therefore reaches the delegate and flags the owner. clone and
 * getDelegate hand out the delegate's contents without tracking.
 */
package com.bralevo.internal.tracked;

import com.bralevo.trans.Jod;

import java.util.Collection;
import java.util.Comparator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * A tracked version of java.util.TreeMap.
 *
 */
public class TrackedTreeMap extends TreeMap implements TrackedCollection {

    /**
     * Protected so subclasses can reach the owner and the delegate. Writes made directly to
     * intern_coll skip dirty tracking.
     */
    protected final Jod owner;
    /**
     * Holds every entry; the inherited tree built by super() is never filled.
     */
    protected TreeMap intern_coll;
    private static final long serialVersionUID = 2858315178718237153L;

    /**
     * The inherited TreeMap stays empty and all state lives in c. Each method must be overridden
     * to reach intern_coll, or it sees the empty inherited tree.
     */
    public TrackedTreeMap(TreeMap c, Jod owner) {
        // Builds the empty inherited tree; the given map c is kept as the delegate and is not
        // copied into it.
        super();
        this.intern_coll = c;
        this.owner = owner;
    }

    public int size() {
        return intern_coll.size();
    }

    public boolean isEmpty() {
        return intern_coll.isEmpty();
    }

    public Object get(Object key) {
        return intern_coll.get(key);
    }

    public boolean containsKey(Object key) {
        return intern_coll.containsKey(key);
    }

    public boolean containsValue(Object value) {
        return intern_coll.containsValue(value);
    }

    /**
     * Flagging comes first, so the owner is marked even when put replaces a value with an equal
     * one.
     */
    public Object put(Object key, Object value) {
        owner._vj_dirty();
        return intern_coll.put(key, value);
    }

    public void putAll(Map m) {
        owner._vj_dirty();
        intern_coll.putAll(m);
    }

    public Object remove(Object key) {
        owner._vj_dirty();
        return intern_coll.remove(key);
    }

    public void clear() {
        owner._vj_dirty();
        intern_coll.clear();
    }

    public Comparator comparator() {
        return intern_coll.comparator();
    }

    public Object firstKey() {
        return intern_coll.firstKey();
    }

    public Object lastKey() {
        return intern_coll.lastKey();
    }

    public SortedMap subMap(Object fromKey, Object toKey) {
        // A range view of the delegate writes through to it, so it is wrapped with the same owner.
        // For keys 1 to 6, headMap(3) covers 1 and 2, and removing 1 from it flags the owner.
        return new TrackedSortedMap(intern_coll.subMap(fromKey, toKey), owner);
    }

    public SortedMap headMap(Object toKey) {
        return new TrackedSortedMap(intern_coll.headMap(toKey), owner);
    }

    public SortedMap tailMap(Object fromKey) {
        return new TrackedSortedMap(intern_coll.tailMap(fromKey), owner);
    }

    /**
     * Returns a plain TreeMap copy of the delegate, so changes to it never flag the owner.
     */
    public Object clone() {
        return intern_coll.clone();
    }

    public Set keySet() {
        // Removing through the key set or its iterator changes the delegate, so the view is
        // tracked rather than returned bare.
        return new TrackedSet(intern_coll.keySet(), owner);
    }

    public Collection values() {
        return new TrackedSet(intern_coll.values(), owner);
    }

    public Set entrySet() {
        // TrackedEntrySet passes the owner on to the entries it wraps, so Map.Entry.setValue also
        // flags the owner.
        return new TrackedEntrySet(intern_coll.entrySet(), owner);
    }

    public boolean equals(Object o) {
        // Equality and hash follow the delegate's entries, since the inherited tree is always
        // empty.
        return intern_coll.equals(o);
    }

    public int hashCode() {
        return intern_coll.hashCode();
    }

    public String toString() {
        return intern_coll.toString();
    }

    /**
     * Flagged before delegating, like put, even when the function or the current value leaves
     * the map as it was.
     */
    public Object putIfAbsent(Object key, Object value) {
        owner._vj_dirty();
        return intern_coll.putIfAbsent(key, value);
    }

    public boolean replace(Object key, Object oldValue, Object newValue) {
        owner._vj_dirty();
        return intern_coll.replace(key, oldValue, newValue);
    }

    public Object replace(Object key, Object value) {
        owner._vj_dirty();
        return intern_coll.replace(key, value);
    }

    public Object computeIfAbsent(Object key, Function mappingFunction) {
        owner._vj_dirty();
        return intern_coll.computeIfAbsent(key, mappingFunction);
    }

    public Object computeIfPresent(Object key, BiFunction remappingFunction) {
        owner._vj_dirty();
        return intern_coll.computeIfPresent(key, remappingFunction);
    }

    public Object compute(Object key, BiFunction remappingFunction) {
        owner._vj_dirty();
        return intern_coll.compute(key, remappingFunction);
    }

    public Object merge(Object key, Object value, BiFunction remappingFunction) {
        owner._vj_dirty();
        return intern_coll.merge(key, value, remappingFunction);
    }

    public void forEach(BiConsumer action) {
        // Only reads entries, so the owner is not flagged.
        intern_coll.forEach(action);
    }

    public void replaceAll(BiFunction function) {
        // Flagged once before the call, whatever the function returns for each entry.
        owner._vj_dirty();
        intern_coll.replaceAll(function);
    }

    /**
     * Gives the delegate itself; the factory test checks it is the same object that was passed in.
     */
    public Object getDelegate() {
        return this.intern_coll;
    }
}
