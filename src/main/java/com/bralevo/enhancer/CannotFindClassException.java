package com.bralevo.enhancer;

/**
 * Exception thrown when a class needed during bytecode enhancement cannot be found.
 */
public class CannotFindClassException extends RuntimeException {

    /**
     * Name of the class that could not be loaded, as passed by the thrower.
     */
    public String class_name;

    public CannotFindClassException(String class_name) {
        super("Cannot find class : " + class_name + " . Set CLASSPATH before Enhancing classes.");
        this.class_name = class_name;
    }
}
