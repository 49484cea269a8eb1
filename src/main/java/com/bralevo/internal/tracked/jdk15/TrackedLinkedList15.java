/*
 * Wraps a LinkedList and adds the queue methods by delegating each one to the wrapped list. Reads
 * pass straight through, while poll, remove and offer first call the owner's _vj_dirty.
 */
package com.bralevo.internal.tracked.jdk15;

import com.bralevo.internal.tracked.TrackedLinkedList;
import com.bralevo.trans.Jod;

import java.util.LinkedList;

/**
 * A tracked version of LinkedList for 1.5 only
 */

public class TrackedLinkedList15<E> extends TrackedLinkedList {

  //Required for serialization
  private static final long serialVersionUID = -3670293681951060797L;

  public TrackedLinkedList15(LinkedList<E> coll, Jod owner) {
    super(coll, owner);
  }

  public E peek() {
    return (E) intern_coll.peek();
  }

  public E element() {
    return (E) intern_coll.element();
  }

  /**
   * The owner is marked even when the list is empty and poll returns null.
   */
  public E poll() {
    owner._vj_dirty();
    return (E) intern_coll.poll();
  }

  public E remove() {
    owner._vj_dirty();
    return (E) intern_coll.remove();
  }

  public boolean offer(Object o) {
    owner._vj_dirty();
    return intern_coll.offer(o);
  }
}
