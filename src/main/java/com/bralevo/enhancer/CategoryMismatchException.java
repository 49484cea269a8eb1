package com.bralevo.enhancer;

/**
 * Exception thrown when the category of a class does not
 * match the category of its superclass.
 */
public class CategoryMismatchException extends RuntimeException {

    public String class_name;
    public char   category;
    public String super_name;
    public char   super_category;

    /**
     * Package-private constructor. The public fields let callers read both names and categories
     * without parsing the message.
     */
    CategoryMismatchException(
        String class_name, char category, String super_name, char super_category) {
        super("The category '" + category + "' of class \"" + class_name +
            "\" does not match the category '" + super_category + "' of its superclass \"" +
            super_name + "\"");
        this.class_name     = class_name;
        this.category       = category;
        this.super_name     = super_name;
        this.super_category = super_category;
    }
}
