package com.bralevo.enhancer.jvmlib;

import java.util.Vector;

/**
 * The exception table of a Code attribute: Exception entries in order.
 */
public class ExceptionTable extends Vector {
}
