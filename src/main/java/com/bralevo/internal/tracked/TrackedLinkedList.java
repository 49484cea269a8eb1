/*
 * Presents a LinkedList whose elements live in a separate delegate list and reports changes to an
 * owning Jod. Reads such as get, indexOf and toArray forward directly. Every mutator calls
 * _vj_dirty before forwarding, so the owner is flagged even if the delegate then throws.
 * Iterators, list iterators and sublists are rewrapped with the same owner.
 */
package com.bralevo.internal.tracked;

import com.bralevo.trans.Jod;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Spliterator;

/**
 * A tracked version of java.util.LinkedList.
 *
 */
public class TrackedLinkedList extends LinkedList
    implements TrackedCollection
{
    /**
     * Protected, so subclasses see both the owner and the delegate.
     */
    protected final Jod owner;
    /**
     * Holds the elements; super() leaves the inherited list empty, so overridden methods use this
     * field.
     */
    protected LinkedList intern_coll;

    private static final long serialVersionUID = 5193146963864928814L;

    public TrackedLinkedList(LinkedList c, Jod owner) {
        super();
        this.intern_coll = c;
        this.owner = owner;
    }

    public Object getFirst() {
        return intern_coll.getFirst();
    }

    public Object getLast() {
        return intern_coll.getLast();
    }

    /**
     * On an empty list the delegate throws NoSuchElementException, but the owner has already been
     * flagged.
     */
    public Object removeFirst() {
        owner._vj_dirty();
        return intern_coll.removeFirst();
    }

    public Object removeLast() {
        owner._vj_dirty();
        return intern_coll.removeLast();
    }

    public void addFirst(Object o) {
        owner._vj_dirty();
        intern_coll.addFirst(o);

    }

    public void addLast(Object o) {
        owner._vj_dirty();
        intern_coll.addLast(o);
    }

    public boolean contains(Object o) {
        return intern_coll.contains(o);
    }


    public boolean containsAll(Collection c) {
        return intern_coll.containsAll(c);
    }


    public int size() {
        return intern_coll.size();
    }


    public boolean add(Object o) {
        owner._vj_dirty();
        return intern_coll.add(o);

    }


    public boolean remove(Object o) {
        owner._vj_dirty();
        return intern_coll.remove(o);
    }

    public boolean addAll(Collection c) {
        owner._vj_dirty();
        return intern_coll.addAll(c);
    }


    public boolean addAll(int index, Collection c) {
        owner._vj_dirty();
        return intern_coll.addAll(index, c);
    }


    public void clear() {
        owner._vj_dirty();
        intern_coll.clear();

    }


    public Object get(int index) {
        return intern_coll.get(index);
    }


    /**
     * An out-of-range index makes the delegate throw IndexOutOfBoundsException after the flag is
     * set: with size 3, set(3, x) flags the owner and then fails.
     */
    public Object set(int index, Object element) {
        owner._vj_dirty();
        return intern_coll.set(index, element);
    }


    public void add(int index, Object element) {
        owner._vj_dirty();
        intern_coll.add(index, element);

    }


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


    /**
     * Returns the delegate's own copy, an untracked LinkedList.
     */
    public Object clone() {
        return intern_coll.clone();
    }


    public Object[] toArray() {
        return intern_coll.toArray();
    }


    public Object[] toArray(Object[] a) {
        return intern_coll.toArray(a);
    }


    public String toString() {
        return intern_coll.toString();
    }


    /**
     * Wrapped in a TrackedIterator bound to the same owner.
     */
    public Iterator iterator() {
        return new TrackedIterator(intern_coll.iterator(),owner);
    }


    public boolean isEmpty() {
        return intern_coll.isEmpty();
    }


    public boolean removeAll(Collection c) {
        owner._vj_dirty();
        return intern_coll.removeAll(c);
    }


    public boolean retainAll(Collection c) {
        owner._vj_dirty();
        return intern_coll.retainAll(c);
    }


    /**
     * Wrapped in a TrackedListIterator bound to the same owner, at the delegate's start or at the
     * given index.
     */
    public ListIterator listIterator() {
        return new TrackedListIterator(intern_coll.listIterator(),owner);
    }


    public ListIterator listIterator(int index) {
        return new TrackedListIterator(intern_coll.listIterator(index),owner);
    }


    /**
     * The delegate's subList is a view of its range, so changes through it alter this list's
     * elements; it is wrapped with the same owner.
     */
    public List subList(int fromIndex, int toIndex) {
        return new TrackedList(intern_coll.subList(fromIndex,toIndex),owner);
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
