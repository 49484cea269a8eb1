/*
 * Wraps one map entry so that writing its value flags an owning Jod. getKey, getValue, equals and
 * hashCode forward to the wrapped entry; only setValue calls _vj_dirty, and it does so before
 * writing through.
 */
package com.bralevo.internal.tracked;

import com.bralevo.trans.Jod;

import java.util.Map;

/**
 * Wrapper for a java.util.Map.Entry for use by the Tracked
 * Collections.
 */
public class TrackedMapEntry implements Map.Entry {
    private Map.Entry mapEntry;
    private Jod owner;

    public TrackedMapEntry(Map.Entry m, Jod o) {
        this.mapEntry = m;
        this.owner = o;
    }

    public Object getKey() {
        return mapEntry.getKey();
    }

    public Object getValue() {
        return mapEntry.getValue();
    }

    public Object setValue(Object value) {
        owner._vj_dirty();
        return mapEntry.setValue(value);
    }

    public boolean equals(Object o){
        return mapEntry.equals(o);
    }

    public int hashCode(){
        return mapEntry.hashCode();
    }

}
