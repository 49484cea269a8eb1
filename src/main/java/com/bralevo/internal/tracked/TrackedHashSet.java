/*
 * Presents a HashSet backed by a separate delegate set and reports changes to an owning Jod.
 * Queries forward to the delegate. add, remove, clear and the bulk operations call _vj_dirty
 * before forwarding, so the owner is flagged even when, for example, adding an element already
 * present returns false. Iteration goes through a TrackedIterator bound to the same owner.
 */
package com.bralevo.internal.tracked;

import com.bralevo.trans.Jod;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Spliterator;

/**
 * A tracked version of java.util.HashSet.
 *
 */
public class TrackedHashSet extends HashSet
        implements TrackedCollection {

    private final Jod owner;
    /**
     * Holds the real elements. The inherited set stays empty after super(), so all overridden
     * methods use this field.
     */
    private HashSet        intern_coll;
    private static final long serialVersionUID = 7423830184311709191L;

    public TrackedHashSet(HashSet c, final Jod owner) {
        super();
        this.intern_coll = c;
        this.owner = owner;
    }

    /**
     * Wrapped with the owner so that removal through the iterator is routed to it as well as to
     * the delegate.
     */
    public Iterator iterator() {
        return new TrackedIterator(intern_coll.iterator(),owner);
    }

    public int size()
    {
        return intern_coll.size();
    }

    public boolean isEmpty()
    {
        return intern_coll.isEmpty();
    }

    public boolean contains(Object o)
    {
        return intern_coll.contains(o);
    }

    public boolean add(Object o)
    {
        owner._vj_dirty();
        return intern_coll.add(o);
    }

    public boolean remove(Object o)
    {
        owner._vj_dirty();
        return intern_coll.remove(o);
    }

    public void clear()
    {
        owner._vj_dirty();
        intern_coll.clear();
    }

    /**
     * The copy is a plain HashSet made by the delegate and is not tracked.
     */
    public Object clone(){
        return intern_coll.clone();
    }

    public Object[] toArray(){
        return intern_coll.toArray();
    }

    /**
     * Elements are returned as stored, in the caller's array if it is large enough or otherwise in
     * a new one of its type; only the set itself is tracked.
     */
    public Object[] toArray(Object[] a){
        return intern_coll.toArray(a);
    }

    public boolean containsAll(Collection c){
        return intern_coll.containsAll(c);
    }

    public boolean addAll(Collection c){
        owner._vj_dirty();
        return  intern_coll.addAll(c);
    }

    public boolean removeAll(Collection c){
        owner._vj_dirty();
        return intern_coll.removeAll(c);
    }

    /**
     * Flags the owner even when every element is kept and false is returned.
     */
    public boolean retainAll(Collection c){
        owner._vj_dirty();
        return intern_coll.retainAll(c);
    }

    public String toString() {
        return intern_coll.toString();
    }

    public boolean equals(Object o) {
        return intern_coll.equals(o);
    }

    public int hashCode() {
        return intern_coll.hashCode();
    }

    /**
     * Splits the delegate, so stream() sees its elements. A spliterator cannot remove, so it is
     * not wrapped.
     */
    public Spliterator spliterator(){
        return intern_coll.spliterator();
    }

    public Object getDelegate(){
        return this.intern_coll;
    }
}
