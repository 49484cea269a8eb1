package com.bralevo.trans;

import com.bralevo.enhancer.jvmlib.Util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Finds the accessors the enhancer generates for a field of a persistent class. The Field get and
 * set helpers generated into enhanced classes call them, so that reflection on a persistent
 * object goes through its accessors.
 */
public class Reflection {

    /**
     * _vj_getfield_&lt;declaring class&gt;_&lt;field name&gt;() of f's declaring class.
     */
    public static Method get_get_method(Field f) {
        return get_accessor(f, "_vj_getfield_", new Class[0]);
    }

    /**
     * _vj_putfield_&lt;declaring class&gt;_&lt;field name&gt;(&lt;field type&gt;) of f's
     * declaring class.
     */
    public static Method get_set_method(Field f) {
        return get_accessor(f, "_vj_putfield_", new Class[] { f.getType() });
    }

    /**
     * The accessor is made accessible, since it has the field's own access and may be private.
     * A missing one is reported unchecked, as Wrappers.method_invoke reports its failures.
     */
    private static Method get_accessor(Field f, String prefix, Class[] params) {
        Class c = f.getDeclaringClass();
        String name = prefix + Util.translateClassName(c.getName(), '_') + "_" + f.getName();
        try {
            Method m = c.getDeclaredMethod(name, params);
            m.setAccessible(true);
            return m;
        } catch (NoSuchMethodException ex) {
            throw new RuntimeException(ex.toString());
        }
    }
}
