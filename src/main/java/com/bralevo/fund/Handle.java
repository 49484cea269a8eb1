package com.bralevo.fund;

/**
 * The type of an object's handle in the object store. Only the type is used here:
 * Wrappers.filter_constructors hides the one-argument constructor that takes a Handle.
 */
public class Handle {
}
