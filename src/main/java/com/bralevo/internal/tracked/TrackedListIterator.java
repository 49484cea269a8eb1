/*
 * Wraps a list iterator so that moving and reading pass through, while set, add and remove flag
 * the owner first.
 */
package com.bralevo.internal.tracked;

import com.bralevo.trans.Jod;

import java.util.ListIterator;

/**
 * A list iterator over a tracked list. set, add and remove flag the owner before delegating.
 */
public class TrackedListIterator implements ListIterator {

    private ListIterator itr;
    private Jod owner;

    public TrackedListIterator(ListIterator it, Jod owner) {
        this.itr = it;
        this.owner = owner;
    }

    public boolean hasNext() {
        return itr.hasNext();
    }

    public Object next() {
        return itr.next();
    }

    public boolean hasPrevious() {
        return itr.hasPrevious();
    }

    public Object previous() {
        return itr.previous();
    }

    public int nextIndex() {
        return itr.nextIndex();
    }

    public int previousIndex() {
        return itr.previousIndex();
    }

    public void remove() {
        // Flagged even if the delegate then throws IllegalStateException, such as on remove before
        // any next.
        owner._vj_dirty();
        itr.remove();
    }

    public void set(Object o) {
        // A set that replaces an element with an equal one still flags the owner.
        owner._vj_dirty();
        itr.set(o);
    }

    public void add(Object o) {
        owner._vj_dirty();
        itr.add(o);
    }
}
