/*
 * Presents a Hashtable that keeps its entries in a separate delegate table and reports each change
 * to an owning Jod. Reads forward directly. Every mutator goes through makeDirty first and then
 * forwards, so the owner is flagged before the delegate runs. The keySet, values and entrySet
 * views are rewrapped with the same owner. keys() and elements() instead return the delegate's
 * enumerations, which offer no removal.
 */
package com.bralevo.internal.tracked;

import com.bralevo.trans.Jod;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * A tracked version of java.util.Hashtable.
 *
 */
public class TrackedHashtable extends Hashtable
        implements TrackedCollection {

    private final Jod owner;
    /**
     * Holds the actual entries. super() leaves the inherited table empty, so all overridden
     * methods use this field.
     */
    private Hashtable intern_coll;
    private static final long serialVersionUID = -1289982908451982813L;

    public TrackedHashtable(Hashtable c, Jod owner) {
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

    /**
     * An Enumeration cannot remove, so returning the delegate's unwrapped loses no change notice.
     */
    public Enumeration keys()
    {
        return intern_coll.keys();
    }

    public Enumeration elements()
    {
        return intern_coll.elements();
    }

    public boolean contains(Object value)
    {
        return intern_coll.contains(value);
    }

    public boolean containsValue(Object value)
    {
        return intern_coll.containsValue(value);
    }

    public boolean containsKey(Object key)
    {
        return intern_coll.containsKey(key);
    }

    public Object get(Object key)
    {
        return intern_coll.get(key);
    }

    /**
     * Returns the delegate's own copy, a plain Hashtable not tied to the owner.
     */
    public Object clone(){
        return intern_coll.clone();
    }
    public String toString(){
        return  intern_coll.toString();
    }
    public Set keySet(){
        return new TrackedSet(intern_coll.keySet(),owner);
    }

    public Set entrySet(){
        return new TrackedEntrySet(intern_coll.entrySet(),owner);
    }

    public Collection values(){
        return new TrackedSet(intern_coll.values(),owner);
    }

    /**
     * Compares the delegate's mappings against o, so a tracked table equals an ordinary Hashtable
     * holding the same entries.
     */
    public boolean equals(Object o){
        return intern_coll.equals(o);
    }

    public int hashCode() {
        return intern_coll.hashCode();
    }

    public Object getOrDefault(Object key, Object defaultValue)
    {
        return intern_coll.getOrDefault(key, defaultValue);
    }

    /**
     * Flagged before delegating, like put, even when the function or the current value leaves
     * the table as it was.
     */
    public Object putIfAbsent(Object key, Object value)
    {
        makeDirty();
        return intern_coll.putIfAbsent(key, value);
    }

    public boolean remove(Object key, Object value)
    {
        makeDirty();
        return intern_coll.remove(key, value);
    }

    public boolean replace(Object key, Object oldValue, Object newValue)
    {
        makeDirty();
        return intern_coll.replace(key, oldValue, newValue);
    }

    public Object replace(Object key, Object value)
    {
        makeDirty();
        return intern_coll.replace(key, value);
    }

    public Object computeIfAbsent(Object key, Function mappingFunction)
    {
        makeDirty();
        return intern_coll.computeIfAbsent(key, mappingFunction);
    }

    public Object computeIfPresent(Object key, BiFunction remappingFunction)
    {
        makeDirty();
        return intern_coll.computeIfPresent(key, remappingFunction);
    }

    public Object compute(Object key, BiFunction remappingFunction)
    {
        makeDirty();
        return intern_coll.compute(key, remappingFunction);
    }

    public Object merge(Object key, Object value, BiFunction remappingFunction)
    {
        makeDirty();
        return intern_coll.merge(key, value, remappingFunction);
    }

    public void forEach(BiConsumer action)
    {
        intern_coll.forEach(action);
    }

    public void replaceAll(BiFunction function)
    {
        makeDirty();
        intern_coll.replaceAll(function);
    }

    public Object getDelegate(){
        return this.intern_coll;
    }

    /**
     * Hashtable rejects a null key or value with NullPointerException. Because makeDirty runs
     * first, put(null, v) leaves the owner flagged though nothing was stored.
     */
    public Object put(Object key, Object value){
        makeDirty();
        return intern_coll.put(key,value);
    }

    public Object remove(Object key){
        makeDirty();
        return intern_coll.remove(key);
    }

    public void putAll(Map t){
        makeDirty();
        intern_coll.putAll(t);
    }

    public void clear(){
        makeDirty();
        intern_coll.clear();
    }

    /**
     * Synchronized on this wrapper, not on the delegate. Flag calls made through this wrapper
     * therefore run one at a time, but the delegate's lock is not held while it mutates.
     */
    synchronized void makeDirty() {
        owner._vj_dirty();
    }

}
