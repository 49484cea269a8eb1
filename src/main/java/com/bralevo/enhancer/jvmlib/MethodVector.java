package com.bralevo.enhancer.jvmlib;

import java.util.Vector;

/**
 * The methods of a class file.
 */
public class MethodVector extends Vector {

    public Method methodAt(int i) {
        return (Method) elementAt(i);
    }
}
