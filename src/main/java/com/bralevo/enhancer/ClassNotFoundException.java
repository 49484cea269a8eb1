/*
 * Runtime exception that keeps the missing class name and tells the user to set CLASSPATH.
 */
package com.bralevo.enhancer;

class ClassNotFoundException extends RuntimeException {

    public String class_name;

    public ClassNotFoundException(String class_name) {
        super("Cannot find class : " + class_name + " . Set CLASSPATH before Enhancing classes.");
        this.class_name = class_name;
    }
}
