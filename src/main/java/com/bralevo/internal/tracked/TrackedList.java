/*
 * Wraps a list so that reads pass straight to the delegate while every change first calls the
 * owner's _vj_dirty. Iterators and sublists are wrapped with the same owner, so a change made
 * through them flags it too. equals, hashCode and toString delegate, so the wrapper compares like
 * the list it holds.
 */
package com.bralevo.internal.tracked;

import com.bralevo.trans.Jod;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * A tracked view over a list, such as the sublist of a tracked list. Writes through it change the
 * backing list, so each flags the owner first.
 */
public class TrackedList implements List, TrackedCollection {

    /**
     * Shared with every iterator and sublist this list hands out.
     */
    private final Jod owner;
    private List intern_coll;

    public TrackedList(List c, Jod owner) {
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
        // Flagged before delegating, so the owner is dirty even when the add throws.
        owner._vj_dirty();
        return intern_coll.add(o);
    }

    public boolean remove(Object o) {
        owner._vj_dirty();
        // The owner is flagged even when o is absent and false comes back.
        return intern_coll.remove(o);
    }

    public boolean containsAll(Collection c) {
        return intern_coll.containsAll(c);
    }

    public boolean addAll(Collection c) {
        owner._vj_dirty();
        return intern_coll.addAll(c);
    }

    public boolean addAll(int index, Collection c) {
        owner._vj_dirty();
        return intern_coll.addAll(index, c);
    }

    public boolean removeAll(Collection c) {
        owner._vj_dirty();
        // Flags even when nothing matches or c is empty.
        return intern_coll.removeAll(c);
    }

    public boolean retainAll(Collection c) {
        owner._vj_dirty();
        return intern_coll.retainAll(c);
    }

    public void clear() {
        owner._vj_dirty();
        intern_coll.clear();
    }

    public Object get(int index) {
        return intern_coll.get(index);
    }

    public Object set(int index, Object element) {
        owner._vj_dirty();
        return intern_coll.set(index, element);
    }

    public void add(int index, Object element) {
        owner._vj_dirty();
        intern_coll.add(index, element);
    }

    /**
     * A call with an int argument binds here, by index, not to remove(Object).
     */
    public Object remove(int index) {
        owner._vj_dirty();
        return intern_coll.remove(index);
    }

    public int indexOf(Object o) {
        return intern_coll.indexOf(o);
    }

    public int lastIndexOf(Object o) {
        return intern_coll.lastIndexOf(o);
    }

    public ListIterator listIterator() {
        return new TrackedListIterator(intern_coll.listIterator(), owner);
    }

    public ListIterator listIterator(int index) {
        return new TrackedListIterator(intern_coll.listIterator(index), owner);
    }

    public List subList(int fromIndex, int toIndex) {
        // The sublist shares the owner, so a change through it marks the owner of the whole list;
        // the delegate checks the bounds.
        return new TrackedList(intern_coll.subList(fromIndex, toIndex), owner);
    }

    public boolean equals(Object o) {
        // Delegating keeps equality element-based: this list equals any list with the same
        // elements in order.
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
