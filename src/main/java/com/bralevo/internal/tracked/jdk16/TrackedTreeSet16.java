/*
 * Adds NavigableSet methods to the tracked TreeSet by delegating to the wrapped set. lower, floor,
 * ceiling and higher return elements unchanged, and pollFirst and pollLast call the owner's
 * _vj_dirty before removing. The descending iterator and every subset view come back wrapped with
 * the same owner.
 */
package com.bralevo.internal.tracked.jdk16;

import com.bralevo.internal.tracked.TrackedIterator;
import com.bralevo.internal.tracked.TrackedTreeSet;
import com.bralevo.trans.Jod;

import java.util.Iterator;
import java.util.NavigableSet;
import java.util.TreeSet;

/**
 * A tracked version of TreeSet
 */

public class TrackedTreeSet16<E> extends TrackedTreeSet {

    //Required for serialization
    private static final long serialVersionUID = 7509113923727655661L;

    public TrackedTreeSet16(TreeSet coll, Jod owner) {
        super(coll, owner);
    }
    
    public Iterator<E> descendingIterator() {
        return new TrackedIterator(intern_coll.descendingIterator(), owner);
    }
    
    public NavigableSet<E> descendingSet() {
        return new TrackedNavigableSet(intern_coll.descendingSet(), owner);
    }
    
    public NavigableSet<E> subSet(Object fromElement, boolean fromInclusive, Object toElement, boolean toInclusive) {
        // Views are TrackedNavigableSet instances, so further navigation on them goes through that
        // wrapper. On {1, 3, 5}, subSet(1, true, 5, false) covers 1 and 3.
        return new TrackedNavigableSet(intern_coll.subSet(fromElement, fromInclusive, toElement, toInclusive), owner);
    }
    
    public NavigableSet<E> headSet(Object toElement, boolean inclusive) {
        return new TrackedNavigableSet(intern_coll.headSet(toElement, inclusive), owner);
    }
    
    public NavigableSet<E> tailSet(Object fromElement, boolean inclusive) {
        return new TrackedNavigableSet(intern_coll.tailSet(fromElement, inclusive), owner);
    }
    
    /**
     * On {1, 3, 5}, lower(3) is 1, floor(3) is 3, ceiling(4) is 5, and higher(5) is null.
     */
    public E lower(Object o) {
        return (E) intern_coll.lower(o);
    }
    
    public E floor(Object o) {
        return (E) intern_coll.floor(o);
    }

    public E ceiling(Object o) {
        return (E) intern_coll.ceiling(o);
    }

    public E higher(Object o) {
        return (E) intern_coll.higher(o);
    }

    public E pollFirst() {
        owner._vj_dirty();
        return (E) intern_coll.pollFirst();
    }
    
    public E pollLast() {
        owner._vj_dirty();
        return (E) intern_coll.pollLast();
    }
}
