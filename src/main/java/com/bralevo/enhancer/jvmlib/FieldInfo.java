package com.bralevo.enhancer.jvmlib;

/**
 * A field named by its class, name and descriptor, as the Descriptors constants name them.
 * JvmCode finds or adds its reference in the pool of the class being written.
 */
public class FieldInfo {

    public String class_name;
    public String name;
    public String type;

    public FieldInfo(String class_name, String name, String type) {
        this.class_name = class_name;
        this.name       = name;
        this.type       = type;
    }
}
