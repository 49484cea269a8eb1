package com.bralevo.internal.tracked;

import com.bralevo.trans.Jod;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * A wrapper for the Collection returned by entrySet()
 * on a Map.  It is a subclass of TrackedSet whose
 * iterators return TrackedMapEntry objects.
 *
 * If you modify entries via the setValue method of a TrackedMapEntry
 * then the owner will automatically be flagged as dirty.
 */
public class TrackedEntrySet extends TrackedSet {
    /**
     * The same collection handed to TrackedSet, kept here so iterator and toArray can read raw
     * entries and wrap each one.
     */
    private Collection coll;

    public TrackedEntrySet(Collection c, final Jod owner) {
        super(c,  owner);

        this.coll = c;
    }

    public Iterator iterator() {
        // Each entry comes back wrapped, so setValue during iteration flags the owner dirty.
        return new TrackedEntrySetIterator(coll.iterator(),owner);
    }

    public Object[] toArray() {
        Object[] obj = coll.toArray();
        TrackedMapEntry tme[] = new TrackedMapEntry[obj.length];
        for(int i=0;i<obj.length;i++){
            tme[i] = new TrackedMapEntry((Map.Entry)obj[i],owner);
        }
        return tme;
    }

    /**
     * Fills arr if it holds size() entries, else allocates an array of arr's component type. That
     * type must accept TrackedMapEntry, or the store throws ArrayStoreException.
     */
    public Object[] toArray(Object[] arr) {
        int size = size();
        Object[] retval = (arr.length >= size)
                                   ? arr
                                   : (Object[]) Array.newInstance(
                                           arr.getClass().getComponentType(), size);
        Iterator iter = super.iterator();
        int i=0;
        for (i = 0 ; i < size; i++) {
            retval[i] = new TrackedMapEntry((Map.Entry)iter.next(),owner);
        }
        // With a larger array the slot right after the last entry is nulled, as Collection.toArray
        // requires. For example, 2 entries into length 5 sets index 2 to null.
        if (i < retval.length) {
            retval[i] = null;
        }

        return retval;
   }

    public static class TrackedEntrySetIterator implements Iterator {
        Iterator itr;
        protected Jod owner;

        public TrackedEntrySetIterator(Iterator it, Jod o) {
            this.itr = it;
            this.owner = o;
        }

        public boolean hasNext() {
            return itr.hasNext();
        }

        public Object next(){
            return new TrackedMapEntry((Map.Entry)itr.next(),owner);
        }

        /**
         * Flags dirty before removing, so the owner is dirty even if remove throws.
         */
        public void remove(){
            owner._vj_dirty();
            itr.remove();
        }

    }
}
