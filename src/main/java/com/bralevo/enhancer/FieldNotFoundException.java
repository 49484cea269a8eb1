package com.bralevo.enhancer;

/**
 * Exception thrown when no class in a field reference's superclass chain declares the field.
 */
public class FieldNotFoundException extends RuntimeException {

    public String class_name;
    public String field_name;

    public FieldNotFoundException(String class_name, String field_name) {
        super("Cannot find field : " + field_name + " in class " + class_name + " or its superclasses.");
        this.class_name = class_name;
        this.field_name = field_name;
    }
}
