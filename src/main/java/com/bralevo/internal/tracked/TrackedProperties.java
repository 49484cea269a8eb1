/*
 * Presents a Properties table whose entries live in a separate delegate and reports changes to an
 * owning Jod. Lookups and output (getProperty, list, save, store) forward directly. Every mutator,
 * including setProperty and load, goes through makeDirty before forwarding. Key, value and entry
 * views are rewrapped with the same owner, while keys(), elements() and propertyNames() return the
 * delegate's enumerations.
 */
package com.bralevo.internal.tracked;

import com.bralevo.trans.Jod;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * A tracked version of java.util.Properties.
 *
 */
public class TrackedProperties extends Properties implements TrackedCollection {

    private final Jod owner;
    /**
     * Holds the real table. super() leaves the inherited Properties empty and without defaults, so
     * lookups use only this field and whatever defaults the delegate itself holds.
     */
    protected Properties intern_coll;
    private static final long serialVersionUID = -702121730697179136L;

    public TrackedProperties(Properties c, Jod owner) {
        super();
        this.intern_coll = c;
        this.owner = owner;
    }
    public Object setProperty(String key, String value)
    {
        // Properties is a Hashtable, so a null key or value makes the delegate throw
        // NullPointerException; the owner is flagged first regardless.
        makeDirty();
        return intern_coll.setProperty(key, value);
    }

    /**
     * Flagged before reading, so an IOException from the stream still leaves the owner dirty.
     */
    public void load(InputStream inStream) throws IOException
    {
        makeDirty();
        intern_coll.load(inStream);
    }

    /**
     * Writing out only reads the table, so neither save nor store flags the owner.
     */
    public void save(OutputStream out, String comments)
    {
        intern_coll.save(out, comments);
    }


    public void store(OutputStream out, String comments)
                                    throws IOException
    {
        intern_coll.store(out, comments);
    }

    /**
     * Falls back to the delegate's defaults when the key is missing or its value is not a String.
     * With "k" absent and no defaults, this returns null.
     */
    public String getProperty(String key)
    {
        return intern_coll.getProperty(key);
    }

    /**
     * With "k" absent and no defaults, getProperty("k", "x") returns "x".
     */
    public String getProperty(String key,
                              String defaultValue)
    {
        return intern_coll.getProperty(key, defaultValue);
    }

    public Enumeration propertyNames()
    {
        return intern_coll.propertyNames();
    }

    public void list(PrintStream out)
    {
        intern_coll.list(out);
    }
    public void list(PrintWriter out)
    {
        intern_coll.list(out);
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
     * An Enumeration cannot remove, so these are returned unwrapped.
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
     * Returns the delegate's copy, an untracked Properties.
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

    /**
     * Not flagged: the action is handed each pair, and the table is left as it was.
     */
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
     * Synchronized on this wrapper rather than on the delegate. Flag calls made through this
     * wrapper therefore run one at a time, but they do not hold the delegate's lock.
     */
    protected synchronized void makeDirty() {
        owner._vj_dirty();
    }
}
