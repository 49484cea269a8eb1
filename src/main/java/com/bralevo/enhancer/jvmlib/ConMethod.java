package com.bralevo.enhancer.jvmlib;

/**
 * A CONSTANT_Methodref entry, or a CONSTANT_InterfaceMethodref one (tag 11).
 */
public class ConMethod extends ConFieldOrMethod {
}
