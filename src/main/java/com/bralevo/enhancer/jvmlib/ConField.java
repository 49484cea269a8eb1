package com.bralevo.enhancer.jvmlib;

/**
 * A CONSTANT_Fieldref entry.
 */
public class ConField extends ConFieldOrMethod {
}
