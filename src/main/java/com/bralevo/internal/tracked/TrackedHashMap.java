/*
 * Presents a HashMap whose entries live in a separate delegate map and reports every change to an
 * owning Jod. Each read method forwards straight to the delegate. Each mutator first calls the
 * owner's _vj_dirty hook and then forwards, so the flag is raised before the delegate runs and
 * stays raised if the delegate throws. The key, value and entry views are rewrapped with the same
 * owner, so changes made through them are reported too.
 */
package com.bralevo.internal.tracked;

import com.bralevo.trans.Jod;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * A tracked version of java.util.HashMap.
 *
 */
public class TrackedHashMap extends HashMap implements TrackedCollection {

    /**
     * The object told about changes; being final, every view handed out reports to this same
     * owner.
     */
    private final Jod               owner;
    /**
     * Holds the real entries. The no-argument super() call leaves the inherited HashMap storage
     * empty, so every overridden method reads and writes here instead.
     */
    private HashMap         intern_coll;
    private static final long serialVersionUID = -1024695708467127177L;

    public TrackedHashMap(HashMap c,  Jod owner) {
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

    /**
     * Flags even when nothing changes: on {a=1}, put("a", 1) still marks the owner dirty and
     * returns 1.
     */
    public Object put(Object key, Object value)
    {
        owner._vj_dirty();
        return intern_coll.put(key, value);
    }

    public void putAll(Map m)
    {
        owner._vj_dirty();
        intern_coll.putAll(m);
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

    public boolean containsValue(Object value)
    {
        return intern_coll.containsValue(value);
    }

    /**
     * Returns the delegate's own shallow copy, a plain HashMap with no owner, so changes to the
     * copy are not reported.
     */
    public Object clone(){
        return intern_coll.clone();
    }

    public Set keySet(){
        return new TrackedSet(intern_coll.keySet(),owner);
    }

    public Collection values(){
        return new TrackedSet(intern_coll.values(),owner);
    }

    /**
     * TrackedEntrySet wraps each entry it yields in a TrackedMapEntry, so setValue on an entry and
     * remove through its iterator both reach the owner.
     */
    public Set entrySet(){
        return new TrackedEntrySet(intern_coll.entrySet(),owner);
    }

    public boolean equals(Object o){
        return intern_coll.equals(o);
    }

    public int hashCode() {
        return intern_coll.hashCode();
    }

    public String toString() {
        return intern_coll.toString();
    }

    public Object getOrDefault(Object key, Object defaultValue)
    {
        return intern_coll.getOrDefault(key, defaultValue);
    }

    /**
     * Flagged before delegating, like put, even when the function or the current value leaves
     * the map as it was.
     */
    public Object putIfAbsent(Object key, Object value)
    {
        owner._vj_dirty();
        return intern_coll.putIfAbsent(key, value);
    }

    public boolean remove(Object key, Object value)
    {
        owner._vj_dirty();
        return intern_coll.remove(key, value);
    }

    public boolean replace(Object key, Object oldValue, Object newValue)
    {
        owner._vj_dirty();
        return intern_coll.replace(key, oldValue, newValue);
    }

    public Object replace(Object key, Object value)
    {
        owner._vj_dirty();
        return intern_coll.replace(key, value);
    }

    public Object computeIfAbsent(Object key, Function mappingFunction)
    {
        owner._vj_dirty();
        return intern_coll.computeIfAbsent(key, mappingFunction);
    }

    public Object computeIfPresent(Object key, BiFunction remappingFunction)
    {
        owner._vj_dirty();
        return intern_coll.computeIfPresent(key, remappingFunction);
    }

    public Object compute(Object key, BiFunction remappingFunction)
    {
        owner._vj_dirty();
        return intern_coll.compute(key, remappingFunction);
    }

    public Object merge(Object key, Object value, BiFunction remappingFunction)
    {
        owner._vj_dirty();
        return intern_coll.merge(key, value, remappingFunction);
    }

    /**
     * Not flagged, since iterating leaves the mappings as they were.
     */
    public void forEach(BiConsumer action)
    {
        intern_coll.forEach(action);
    }

    public void replaceAll(BiFunction function)
    {
        owner._vj_dirty();
        intern_coll.replaceAll(function);
    }

    /**
     * Hands out the raw delegate; edits made through it bypass _vj_dirty.
     */
    public Object getDelegate(){
        return this.intern_coll;
    }

}
