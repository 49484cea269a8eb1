/*
 * Computes a string from code that the enhancer rewrites: a six-pass loop over a Vector, three
 * switches, arrays, an exception, a lambda and Field reflection. The enhancer test compares this
 * result before and after rewriting, so any change here changes only what both runs must agree on.
 */
package com.bralevo.enhancer;

import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Vector;
import java.util.function.Supplier;

/**
 * Code of the kinds javac writes: loops, both kinds of switch, try/catch/finally, lambdas, string
 * concatenation and reflection, with array loads and stores and an interface call in between
 * that enhancement rewrites into code of another length.
 */
public class Workload {

    /**
     * Public, so that getField can find them for the reflection step at the end.
     */
    public int count;
    public long total;
    public Object label;

    public static String run() throws Exception {
        StringBuilder out = new StringBuilder();
        String[] words = { "zero", "one", "two", "three" };
        long[] longs = new long[4];
        Vector v = new Vector();
        v.addElement("first");
        // Six passes, so i reaches the default cases of the first switch (4 and 5) and wraps
        // around words.
        for (int i = 0; i < 6; i++) {
            Enumeration e = v.elements();
            out.append(e.nextElement());
            String word = words[i % words.length];
            switch (i) {
                case 0: out.append("a"); break;
                case 1: out.append("b"); break;
                case 2: case 3: out.append(words[3]); break;
                default: out.append("-");
            }
            // Values spaced 1000 apart let javac pick the other switch form than for the dense one
            // above. At i = 4, case 4000 continues, which skips the string switch and the longs
            // update for that pass.
            switch (i * 1000) {
                case 0: out.append(word); break;
                case 4000: out.append(words[1]); continue;
                case 100000: out.append("never"); break;
            }
            switch (word) {
                case "one": out.append("1"); break;
                case "two": out.append("2"); break;
                default: out.append(word.length());
            }
            // Traced: longs[1] gets 1 at i = 1 and 5 at i = 5, so it ends at 6. longs[0] stays 0,
            // because i = 4 continued before reaching this line.
            longs[i % 4] += i;
            StringBuilder inner = new StringBuilder(i > 2 ? words[1] : words[2]);
            out.append(inner + ":" + longs[i % 4] + ";");
        }
        try {
            // Typed as Object[] but created as Integer[], so storing a String throws
            // ArrayStoreException at run time, and both the catch and finally branches append.
            Object[] objects = new Integer[1];
            objects[0] = words[0];
        } catch (ArrayStoreException ex) {
            out.append("caught;");
        } finally {
            out.append("finally;");
        }
        // Yields "two6", from words[2] and longs[1] = 6.
        Supplier s = () -> words[2] + longs[1];
        out.append(s.get());

        Workload w = new Workload();
        Field count = Workload.class.getField("count");
        Field total = Workload.class.getField("total");
        Field label = Workload.class.getField("label");
        count.setInt(w, 5);
        // 1L << 40 is 1099511627776, too large for an int, so a truncation on the long path would
        // show in the output.
        total.setLong(w, 1L << 40);
        label.set(w, words[3]);
        out.append(";" + count.getInt(w) + "," + total.getLong(w) + "," + label.get(w));
        return out.toString();
    }
}
