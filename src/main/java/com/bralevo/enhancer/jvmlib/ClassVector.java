package com.bralevo.enhancer.jvmlib;

import java.util.Vector;

/**
 * A list of ConClass entries, such as the exceptions a method declares.
 */
public class ClassVector extends Vector {
}
