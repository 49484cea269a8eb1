package com.bralevo.enhancer.jvmlib;

/**
 * One entry of a Code attribute's exception table. A null catch_type catches everything.
 */
public class Exception {

    public int start_pc;
    public int end_pc;
    public int handler_pc;
    public ConClass catch_type;

    public Exception(int start_pc, int end_pc, int handler_pc, ConClass catch_type) {
        this.start_pc   = start_pc;
        this.end_pc     = end_pc;
        this.handler_pc = handler_pc;
        this.catch_type = catch_type;
    }
}
