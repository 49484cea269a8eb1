package com.bralevo.enhancer;

import com.bralevo.enhancer.jvmlib.ClassFile;
import com.bralevo.enhancer.jvmlib.Util;

/**
 * Enhances one class at a time, from class-file bytes to class-file bytes, by the categories of
 * its config.
 */
public class Enhancer {

    public Config config;

    public Enhancer(Config config) {
        this.config = config;
    }

    /**
     * The category of an internal class name ("a/B"): its own entry, else the nearest enclosing
     * package's pattern ("a.*"), else 'n', which leaves the class as it is. p, c and d are
     * persistent classes; any other letter, such as a, marks a class that is only made aware.
     */
    public char categoryOfClass(String class_name) {
        String name  = Util.translateClassName(class_name, '.');
        String value = config.getProperty(name);
        for (int dot = name.lastIndexOf('.'); value == null && dot > 0; dot = name.lastIndexOf('.', dot - 1))
            value = config.getProperty(name.substring(0, dot) + ".*");
        if (value == null || value.trim().length() == 0)
            return 'n';
        return value.trim().charAt(0);
    }

    static boolean isPersistent(char category) {
        return category == 'p' || category == 'c' || category == 'd';
    }

    /**
     * A persistent class cannot rest on a superclass other than Object that is not persistent,
     * nor the reverse: that throws CategoryMismatchException.
     */
    public byte[] enhance(byte[] bytes) {
        ClassFile clazz         = new ClassFile(bytes);
        ClassAnalysis analysis  = new ClassAnalysis(clazz, this);
        if (!analysis.is_root) {
            String super_name   = clazz.getSuperName();
            char super_category = categoryOfClass(super_name);
            if (analysis.category != super_category
                    && (isPersistent(analysis.category) || isPersistent(super_category)))
                throw new CategoryMismatchException(
                    clazz.getName(), analysis.category, super_name, super_category);
        }
        ClassAware.makeAware(clazz, this);
        if (isPersistent(analysis.category))
            ClassPersistent.makePersistent(clazz, analysis);
        return clazz.toByteArray();
    }
}
