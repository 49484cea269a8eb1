/*
 * Presents a LinkedHashSet backed by a separate delegate set, keeping the delegate's insertion
 * order, and reports changes to an owning Jod. Queries forward directly. add, remove, clear,
 * addAll, removeAll and retainAll call _vj_dirty before forwarding, so the owner is flagged even
 * when the delegate ends up unchanged.
 */
package com.bralevo.internal.tracked;

import com.bralevo.trans.Jod;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * A tracked version of java.util.LinkedHashSet.
 */
public class TrackedLinkedHashSet extends LinkedHashSet
        implements TrackedCollection {

    private final Jod owner;
    /**
     * Holds the elements; super() leaves the inherited set empty, so overridden methods use this
     * field.
     */
    private LinkedHashSet intern_coll;
    private static final long serialVersionUID = -7382491315512653301L;

    public TrackedLinkedHashSet(LinkedHashSet c, final Jod owner) {
        super();
        this.intern_coll = c;
        this.owner = owner;
    }

    /**
     * Wrapped in a TrackedIterator with the same owner so that removal during iteration is
     * reported.
     */
    public Iterator iterator() {
        return new TrackedIterator(intern_coll.iterator(), owner);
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

    /**
     * Adding an element already present returns false, but the owner is still flagged.
     */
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
     * The copy is an untracked LinkedHashSet made by the delegate.
     */
    public Object clone(){
        return intern_coll.clone();
    }

    public boolean equals(Object o) {
        return intern_coll.equals(o);
    }

    public int hashCode() {
        return intern_coll.hashCode();
    }

    public boolean removeAll(Collection c){
        owner._vj_dirty();
        return intern_coll.removeAll(c);
    }

    public Object getDelegate(){
        return this.intern_coll;
    }

    public Object[] toArray(){
        return intern_coll.toArray();
    }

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

    public boolean retainAll(Collection c){
        owner._vj_dirty();
        return intern_coll.retainAll(c);
    }

    public String toString(){
        return intern_coll.toString();
    }
}
