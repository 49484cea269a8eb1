package com.bralevo.enhancer.jvmlib;

/**
 * A method named by its class, name and descriptor, as the Descriptors constants name them.
 * JvmCode finds or adds its reference in the pool of the class being written.
 */
public class MethodInfo {

    public String class_name;
    public String name;
    public String type;

    public MethodInfo(String class_name, String name, String type) {
        this.class_name = class_name;
        this.name       = name;
        this.type       = type;
    }
}
