/*
 * Wraps a NavigableSet so that navigation queries pass straight through, and pollFirst and
 * pollLast mark the owner dirty before removing. Every iterator and view it hands out is itself
 * wrapped with the same owner. Because descendingSet, subSet, headSet and tailSet return new
 * TrackedNavigableSet instances, views nested to any depth still carry the original owner.
 */
package com.bralevo.internal.tracked.jdk16;

import com.bralevo.internal.tracked.TrackedIterator;
import com.bralevo.internal.tracked.TrackedSortedSet;
import com.bralevo.trans.Jod;

import java.util.Iterator;
import java.util.NavigableSet;

/**
 * A tracked version of NavigableSet
 */

public class TrackedNavigableSet<E> extends TrackedSortedSet implements NavigableSet {

  /**
   * Holds the same set that was passed to super, typed as NavigableSet so the navigation methods
   * can call it without casts. owner is kept for the wrappers created below.
   */
  NavigableSet navigableSet;
  Jod owner;

  public TrackedNavigableSet(NavigableSet<E> coll, Jod owner) {
      super(coll, owner);
      this.navigableSet = coll;
      this.owner = owner;
  }

  public E lower(Object o) {
    return (E) navigableSet.lower(o);
  }

  public E floor(Object o) {
    return (E) navigableSet.floor(o);
  }

  public E ceiling(Object o) {
    return (E) navigableSet.ceiling(o);
  }

  public E higher(Object o) {
    return (E) navigableSet.higher(o);
  }

  public E pollFirst() {
    owner._vj_dirty();
    return (E) navigableSet.pollFirst();
  }

  public E pollLast() {
    owner._vj_dirty();
    return (E) navigableSet.pollLast();
  }

  public Iterator<E> iterator() {
    return new TrackedIterator(navigableSet.iterator(), owner);
  }

  public NavigableSet<E> descendingSet() {
    return new TrackedNavigableSet(navigableSet.descendingSet(), owner);
  }

  public Iterator<E> descendingIterator() {
    return new TrackedIterator(navigableSet.descendingIterator(), owner);
  }
  
  public NavigableSet<E> subSet(Object fromElement, boolean fromInclusive, 
      Object toElement, boolean toInclusive) {
    return new TrackedNavigableSet(navigableSet.subSet(fromElement, fromInclusive, 
        toElement, toInclusive), owner);
  }

  /**
   * On elements {1, 3, 5}, headSet(3, true) covers 1 and 3, and headSet(3, false) covers only 1.
   * Either view is backed by the wrapped set.
   */
  public NavigableSet<E> headSet(Object toElement, boolean inclusive) {
    return new TrackedNavigableSet(navigableSet.headSet(toElement, inclusive), owner);
  }
  public NavigableSet<E> tailSet(Object fromElement, boolean inclusive) {
    return new TrackedNavigableSet(navigableSet.tailSet(fromElement, inclusive), owner);
  }
  
}
