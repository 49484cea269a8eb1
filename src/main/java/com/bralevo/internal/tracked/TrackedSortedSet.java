package com.bralevo.internal.tracked;

import com.bralevo.trans.Jod;

import java.util.Comparator;
import java.util.SortedSet;

/**
 * A tracked version of a SortedSet. Its sub, head and tail sets write through to it, so they are
 * tracked with the same owner.
 */
public class TrackedSortedSet extends TrackedSet implements SortedSet {

    private SortedSet sortedSet;

    public TrackedSortedSet(SortedSet c, Jod owner) {
        super(c, owner);
        this.sortedSet = c;
    }

    public Comparator comparator() {
        return sortedSet.comparator();
    }

    public SortedSet subSet(Object fromElement, Object toElement) {
        return new TrackedSortedSet(sortedSet.subSet(fromElement, toElement), owner);
    }

    public SortedSet headSet(Object toElement) {
        return new TrackedSortedSet(sortedSet.headSet(toElement), owner);
    }

    public SortedSet tailSet(Object fromElement) {
        return new TrackedSortedSet(sortedSet.tailSet(fromElement), owner);
    }

    public Object first() {
        return sortedSet.first();
    }

    public Object last() {
        return sortedSet.last();
    }
}
