/*
 * Tests the Wrappers and Wrappers12 helpers against one shared owner. Writes through an array or
 * collection registered with SCOTable.setOwner should set the owner's _vj_isDirty flag, and reads
 * should leave it clear. Elements taken out of an owned container should carry the owner too, so a
 * later store into them also marks it. Other tests cover unowned objects and null arguments, how
 * rethrow treats the cause of an InvocationTargetException, and the error
 * Reflection.get_get_method raises for a field with no generated accessor.
 */
package com.bralevo.trans;

import static org.junit.Assert.*;

import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

public class WrappersTest {

    /**
     * JUnit 4 builds a new instance for each test method, so flag state never leaks from one test
     * into the next.
     */
    Jod owner = new Jod();

    /**
     * Clears the flag as it reads it, so a write followed by two calls returns true, then false.
     */
    boolean dirty() {
        boolean dirty = owner._vj_isDirty;
        owner._vj_isDirty = false;
        return dirty;
    }

    @Test
    public void ownedArraysAndCollectionsMarkTheirOwnerAndPassItOn() {
        Object[] rows = { new int[2] };
        SCOTable.setOwner(rows, owner);
        // This read must not mark the owner, but the iastore below only passes if it handed the
        // owner on to the inner int[].
        Wrappers.aaload(rows, 0);
        assertFalse(dirty());
        Wrappers.iastore((int[]) rows[0], 1, 5);
        assertTrue(dirty());
        // Storing null still counts as a write.
        Wrappers.aastore(rows, 0, null);
        assertTrue(dirty());

        Vector v = new Vector();
        SCOTable.setOwner(v, owner);
        Wrappers12.java_util_Vector_add(v, new long[1]);
        assertTrue(dirty());
        // The lastore below shows that the element read back through elementAt carries the owner.
        long[] element = (long[]) Wrappers.java_util_Vector_elementAt(v, 0);
        assertFalse(dirty());
        Wrappers.lastore(element, 0, 9L);
        assertTrue(dirty());

        Hashtable table = new Hashtable();
        SCOTable.setOwner(table, owner);
        Wrappers.java_util_Hashtable_put(table, "k", new char[1]);
        assertTrue(dirty());
        // The element is reached through an Enumeration from elements(), and the owner should
        // still follow it there.
        Wrappers.castore((char[]) Wrappers.java_util_Enumeration_nextElement(
                Wrappers.java_util_Hashtable_elements(table)), 0, 'x');
        assertTrue(dirty());
    }

    @Test
    public void objectsWithNoOwnerChangeNothing() {
        Vector v = new Vector();
        Wrappers.java_util_Vector_addElement(v, new byte[1]);
        Wrappers.bastore((byte[]) Wrappers12.java_util_Vector_get(v, 0), 0, (byte) 1);
        // Null arguments to setOwner and copyOwner are expected to change nothing and not to
        // throw.
        SCOTable.setOwner(null, owner);
        SCOTable.copyOwner(v, null);
        Wrappers.sastore(new short[1], 0, (short) 1);
        // The add itself still reached the Vector.
        assertEquals(1, v.size());
        assertFalse(dirty());
    }

    @Test
    public void rethrowPassesUncheckedExceptionsAndWrapsChecked() {
        IllegalStateException unchecked = new IllegalStateException();
        // An unchecked cause is returned as it is, not wrapped.
        assertSame(unchecked, Wrappers.rethrow(new InvocationTargetException(unchecked)));
        Exception checked = new Exception("checked");
        // A checked cause comes back wrapped, with the original as its cause.
        assertSame(checked, Wrappers.rethrow(new InvocationTargetException(checked)).getCause());
        AssertionError error = new AssertionError();
        try {
            // An Error cause is thrown instead of returned.
            Wrappers.rethrow(new InvocationTargetException(error));
            fail();
        } catch (AssertionError ex) {
            assertSame(error, ex);
        }
    }

    @Test
    public void missingAccessorIsAnUncheckedError() throws Exception {
        try {
            Reflection.get_get_method(WrappersTest.class.getDeclaredField("owner"));
            fail();
        } catch (RuntimeException ex) {
            // The message must name the accessor method it looked for; passing it as the assertion
            // text shows it if the check fails.
            assertTrue(ex.getMessage(), ex.getMessage().contains("_vj_getfield_com_bralevo_trans_WrappersTest_owner"));
        }
    }
}
