package com.bralevo.internal.tracked;

/**
 * Implemented by every tracked collection: each keeps its state in a delegate and marks its owner
 * dirty before a change.
 */
public interface TrackedCollection {

    /**
     * The live delegate. Writes made directly to it bypass dirty tracking.
     */
    public Object getDelegate();
}
