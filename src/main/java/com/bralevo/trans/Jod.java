package com.bralevo.trans;

/**
 * Base of persistent objects. The enhancer makes each root persistent class extend Jod (or
 * CapableWithHash), and generated setters and tracked collections call _vj_dirty before a change.
 */
public class Jod {

    /**
     * Set once the object has been changed; this is where a change ends in this code.
     */
    public boolean _vj_isDirty;

    public void _vj_dirty() {
        _vj_isDirty = true;
    }
}
