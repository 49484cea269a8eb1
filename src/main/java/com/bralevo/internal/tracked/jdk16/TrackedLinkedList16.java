/*
 * Adds the deque methods to the tracked LinkedList, each delegating to the wrapped list. Methods
 * that may change the list call the owner's _vj_dirty, mostly before delegating, and peeks do not
 * call it. The descending iterator is wrapped in a TrackedIterator bound to the same owner.
 */
package com.bralevo.internal.tracked.jdk16;

import com.bralevo.internal.tracked.TrackedIterator;
import com.bralevo.internal.tracked.jdk15.TrackedLinkedList15;
import com.bralevo.trans.Jod;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * A tracked version of LinkedList for 1.6 only
 */

public class TrackedLinkedList16<E> extends TrackedLinkedList15 {

  //Required for serialization
  private static final long serialVersionUID = -2081584647261234792L;

  public TrackedLinkedList16(LinkedList coll, Jod owner) {
    super(coll, owner);
  }

  public boolean offerFirst(Object o) {
    owner._vj_dirty();
    return intern_coll.offerFirst(o);
  }

  public boolean offerLast(Object o) {
    owner._vj_dirty();
    return intern_coll.offerLast(o);
  }

  public E peekFirst() {
    return (E) intern_coll.peekFirst();
  }

  public E peekLast() {
    return (E) intern_coll.peekLast();
  }

  public E pollFirst() {
    owner._vj_dirty();
    return (E) intern_coll.pollFirst();
  }

  public E pollLast() {
    owner._vj_dirty();
    return (E) intern_coll.pollLast();
  }

  public void push(Object o) {
    owner._vj_dirty();
    intern_coll.push(o);
  }

  /**
   * On an empty list pop throws NoSuchElementException, but _vj_dirty has already run by then.
   */
  public E pop() {
    owner._vj_dirty();
    return (E) intern_coll.pop();
  }
  
  public boolean removeFirstOccurrence(Object obj) {
    // Unlike poll and pop, the owner is marked only after an actual removal. On [a, b, a],
    // removing a leaves [b, a] and marks the owner, while removing c returns false and marks
    // nothing.
    boolean didRemove = intern_coll.removeFirstOccurrence(obj);
    if (didRemove)
      owner._vj_dirty();
    return didRemove;
  }
  
  public boolean removeLastOccurrence(Object obj) {
    boolean didRemove = intern_coll.removeLastOccurrence(obj);
    if (didRemove)
      owner._vj_dirty();
    return didRemove;
  }
  
  public Iterator<E> descendingIterator() {
    return new TrackedIterator(intern_coll.descendingIterator(), owner);
  }
}
