package com.bralevo.internal.tracked;

import com.bralevo.trans.Jod;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

/**
 * A tracked view over a collection, such as the key set or the values of a tracked map. Changes
 * through it change the backing collection, so each flags the owner first.
 */
public class TrackedSet implements Set, TrackedCollection {

    /**
     * Protected so that TrackedEntrySet can hand the owner on to the entries it wraps.
     */
    protected Jod owner;
    private Collection intern_coll;

    public TrackedSet(Collection c, Jod owner) {
        this.intern_coll = c;
        this.owner = owner;
    }

    public int size() {
        return intern_coll.size();
    }

    public boolean isEmpty() {
        return intern_coll.isEmpty();
    }

    public boolean contains(Object o) {
        return intern_coll.contains(o);
    }

    public Iterator iterator() {
        return new TrackedIterator(intern_coll.iterator(), owner);
    }

    public Object[] toArray() {
        return intern_coll.toArray();
    }

    public Object[] toArray(Object[] a) {
        return intern_coll.toArray(a);
    }

    public boolean add(Object o) {
        owner._vj_dirty();
        return intern_coll.add(o);
    }

    public boolean remove(Object o) {
        owner._vj_dirty();
        return intern_coll.remove(o);
    }

    public boolean containsAll(Collection c) {
        return intern_coll.containsAll(c);
    }

    public boolean addAll(Collection c) {
        owner._vj_dirty();
        return intern_coll.addAll(c);
    }

    public boolean retainAll(Collection c) {
        owner._vj_dirty();
        return intern_coll.retainAll(c);
    }

    public boolean removeAll(Collection c) {
        owner._vj_dirty();
        return intern_coll.removeAll(c);
    }

    public void clear() {
        owner._vj_dirty();
        intern_coll.clear();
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

    public Object getDelegate() {
        return this.intern_coll;
    }
}
