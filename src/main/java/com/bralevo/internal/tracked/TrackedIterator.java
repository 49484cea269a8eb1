package com.bralevo.internal.tracked;

import com.bralevo.trans.Jod;

import java.util.Iterator;

/**
 * An iterator over a tracked collection. Elements come back as they are; remove flags the owner.
 */
public class TrackedIterator implements Iterator {

    private Iterator itr;
    private Jod owner;

    public TrackedIterator(Iterator it, Jod owner) {
        this.itr = it;
        this.owner = owner;
    }

    public boolean hasNext() {
        return itr.hasNext();
    }

    public Object next() {
        return itr.next();
    }

    /**
     * Flags dirty before removing, so the owner is dirty even if remove throws.
     */
    public void remove() {
        owner._vj_dirty();
        itr.remove();
    }
}
