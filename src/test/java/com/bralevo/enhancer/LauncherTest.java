/*
 * Runs demo programs through Launcher.main with a config written to a temporary file, capturing
 * what they print and comparing it line by line. The tests cover tracking on and off, a persistent
 * class whose superclass has another category, a class that cannot be found, and how Enhancer
 * picks a category from exact entries and package patterns.
 */
package com.bralevo.enhancer;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;

import org.junit.Test;

public class LauncherTest {

    /**
     * System.out is swapped for a buffer and restored in finally, so output is captured even if
     * main throws and later tests print normally.
     */
    static String launch(String config_text, String main_class) throws Throwable {
        File config = File.createTempFile("demo", ".properties");
        config.deleteOnExit();
        FileWriter writer = new FileWriter(config);
        writer.write(config_text);
        writer.close();
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try {
            Launcher.main(new String[] { config.getPath(), main_class });
        } finally {
            System.setOut(out);
        }
        // Removing carriage returns lets the expected strings use "\n" on any platform.
        return bytes.toString().replace("\r", "");
    }

    @Test
    public void exampleAppRunsEnhanced() throws Throwable {
        // demo.* gives every demo class category p, and the exact entry for demo.Main overrides it
        // with a, as the category test below shows an exact entry beating a pattern.
        assertEquals(
            "read Ada 1815 1815000: dirty false\n" +
            "write born: dirty true\n" +
            "write name inside Person: dirty true\n" +
            "Field.getInt 1816: dirty false\n" +
            "Field.setInt 1815: dirty true\n" +
            "declared fields [born, flags, id, name, notes, scores, tags]\n" +
            "declared methods [id, rename]\n" +
            "public fields [name]\n" +
            "id modifiers private final, private final long demo.Person.id\n" +
            "superclass java.lang.Object\n" +
            "array store: dirty true\n" +
            "boolean array store: dirty true\n" +
            "Vector.addElement: dirty true\n" +
            "store into an element read from the Vector: dirty true\n" +
            "Hashtable.put: dirty true\n" +
            "array with no owner: dirty false\n" +
            "Employee Robert 11.0: dirty true\n" +
            "Employee declared fields [salary, serialVersionUID]\n" +
            "Employee superclass demo.Person\n" +
            "Address High St of Ada L.: dirty true\n" +
            "Class.forName gives the enhanced class: true\n",
            launch("demo.* = p\ndemo.Main = a\ntrackSCOs = true\n", "demo.Main"));
    }

    @Test
    public void withTrackingOffArraysAndCollectionsLeaveTheOwnerClean() throws Throwable {
        // Without trackSCOs, a field write still flags the owner, but stores into arrays, Vector
        // and Hashtable leave it clean.
        String out = launch("demo.* = p\ndemo.Main = a\n", "demo.Main");
        assertTrue(out, out.contains("write born: dirty true\n"));
        assertTrue(out, out.contains("array store: dirty false\n"));
        assertTrue(out, out.contains("Vector.addElement: dirty false\n"));
        assertTrue(out, out.contains("Hashtable.put: dirty false\n"));
    }

    @Test
    public void persistentClassOnNonPersistentSuperclassStops() throws Throwable {
        try {
            // Employee takes p from the pattern while its superclass Person is set to a, so
            // loading stops with an exception naming both classes in slash form.
            launch("demo.* = p\ndemo.Person = a\n", "demo.Employee");
            fail();
        } catch (CategoryMismatchException ex) {
            assertEquals("demo/Employee", ex.class_name);
            assertEquals("demo/Person", ex.super_name);
            assertEquals('a', ex.super_category);
        }
    }

    @Test
    public void missingClassIsReported() throws Throwable {
        try {
            // The pattern matches demo.Missing, but no such class exists; the exception keeps the
            // dotted name as passed to main.
            launch("demo.* = p\n", "demo.Missing");
            fail();
        } catch (CannotFindClassException ex) {
            assertEquals("demo.Missing", ex.class_name);
        }
    }

    @Test
    public void categoryIsTheClassOwnEntryElseTheNearestPackagePattern() {
        // Traced: a/b/Plain has its own entry, so a. For a/b/c/Deep, a.b.* is the nearest pattern
        // and beats a.*, so p. a/Top matches only a.*, so c. other/Thing and NoPackage match
        // nothing, so n.
        Config config = new Config();
        config.setProperty("a.*", "c");
        config.setProperty("a.b.*", "p");
        config.setProperty("a.b.Plain", "a");
        Enhancer enhancer = new Enhancer(config);
        assertEquals('a', enhancer.categoryOfClass("a/b/Plain"));
        assertEquals('p', enhancer.categoryOfClass("a/b/c/Deep"));
        assertEquals('c', enhancer.categoryOfClass("a/Top"));
        assertEquals('n', enhancer.categoryOfClass("other/Thing"));
        assertEquals('n', enhancer.categoryOfClass("NoPackage"));
        // trackSCOs is off unless the config sets it.
        assertFalse(config.trackSCOs());
    }
}
