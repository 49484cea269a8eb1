package com.bralevo.enhancer;

/**
 * Exception thrown when the security manager refuses to let the enhancer look into a class.
 */
public class SecurityViolationException extends RuntimeException {

    public String class_name;

    public SecurityViolationException(String class_name) {
        super("Security violation while reading class : " + class_name);
        this.class_name = class_name;
    }
}
