package com.bralevo.trans;

/**
 * Base of root persistent classes that do not define hashCode themselves. Wrappers treats it,
 * like Jod, as standing between a persistent class and Object.
 */
public class CapableWithHash extends Jod {
}
