/*
 * Wraps a TreeSet so that each change first marks the owning Jod dirty, while reads go straight to
 * the wrapped set. Extending TreeSet lets the wrapper be stored in a field declared as TreeSet,
 * though the elements live in intern_coll. Iterators and sub, head and tail views carry the same
 * owner, so removals and changes made through them also mark it.
 */
package com.bralevo.internal.tracked;

import com.bralevo.trans.Jod;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.Spliterator;
import java.util.TreeSet;

/**
 * A tracked version of java.util.TreeSet.
 *
 */
public class TrackedTreeSet extends TreeSet implements TrackedCollection {

    /**
     * The Jod whose _vj_dirty runs before each mutating call; set once by the constructor.
     */
    protected final Jod owner;
    protected TreeSet intern_coll;
    private static final long serialVersionUID = -3281393436357236232L;

    /**
     * The inherited TreeSet stays empty and all state lives in c. Each method must be overridden
     * to reach intern_coll, or it sees the empty inherited set.
     */
    public TrackedTreeSet(TreeSet c, Jod owner) {
        super();
        this.intern_coll = c;
        this.owner = owner;
    }

    public Iterator iterator() {
        // Wrapping the iterator makes a remove through it flag the owner too.
        return new TrackedIterator(intern_coll.iterator(), owner);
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

    public boolean add(Object o) {
        // Dirty is marked before delegating, so the owner is flagged even when the element is
        // already present and add returns false.
        owner._vj_dirty();
        return intern_coll.add(o);
    }

    public boolean remove(Object o) {
        owner._vj_dirty();
        return intern_coll.remove(o);
    }

    public void clear() {
        owner._vj_dirty();
        intern_coll.clear();
    }

    public Object[] toArray() {
        return intern_coll.toArray();
    }

    public Object[] toArray(Object[] a) {
        return intern_coll.toArray(a);
    }

    public boolean containsAll(Collection c) {
        return intern_coll.containsAll(c);
    }

    public boolean addAll(Collection c) {
        // Flags the owner even if c is empty or adds nothing new.
        owner._vj_dirty();
        return intern_coll.addAll(c);
    }

    public boolean removeAll(Collection c) {
        owner._vj_dirty();
        return intern_coll.removeAll(c);
    }

    public boolean retainAll(Collection c) {
        owner._vj_dirty();
        return intern_coll.retainAll(c);
    }

    public Comparator comparator() {
        return intern_coll.comparator();
    }

    public Object first() {
        return intern_coll.first();
    }

    public Object last() {
        return intern_coll.last();
    }

    public SortedSet subSet(Object fromElement, Object toElement) {
        // The view writes through to intern_coll, so it shares this owner; it is a SortedSet
        // rather than a TreeSet, hence TrackedSortedSet.
        return new TrackedSortedSet(intern_coll.subSet(fromElement, toElement), owner);
    }

    public SortedSet headSet(Object toElement) {
        return new TrackedSortedSet(intern_coll.headSet(toElement), owner);
    }

    public SortedSet tailSet(Object fromElement) {
        return new TrackedSortedSet(intern_coll.tailSet(fromElement), owner);
    }

    /**
     * Returns a plain TreeSet copy of the delegate, which is untracked.
     */
    public Object clone() {
        return intern_coll.clone();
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
     * Splits the delegate, so stream() sees its elements. A spliterator cannot remove, so it is
     * not wrapped.
     */
    public Spliterator spliterator() {
        return intern_coll.spliterator();
    }

    public Object getDelegate() {
        // Hands out the live wrapped set, so changes made through it bypass dirty tracking.
        return this.intern_coll;
    }
}
