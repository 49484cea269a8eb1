package com.bralevo.trans;

/**
 * A persistent base class; Wrappers maps it to Object, as it does Jod and CapableWithHash.
 */
public class Persistent extends Jod {
}
