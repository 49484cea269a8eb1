/*
 * Builds each tracked map and collection through the factory, all with one Jod as owner, and
 * checks that reads leave its flag clear while each kind of write sets it. The writes go through
 * the object, its views and entries, iterators and list iterators, sub-lists, queue methods, range
 * and navigable views, and Properties load. dirty() reads and clears the flag, so each assertion
 * sees only the steps since the last call.
 */
package com.bralevo.internal.tracked;

import static org.junit.Assert.*;

import com.bralevo.internal.tracked.jdk16.TrackedCollectionFactory16;
import com.bralevo.internal.tracked.jdk16.TrackedLinkedList16;
import com.bralevo.internal.tracked.jdk16.TrackedProperties16;
import com.bralevo.internal.tracked.jdk16.TrackedTreeMap16;
import com.bralevo.internal.tracked.jdk16.TrackedTreeSet16;
import com.bralevo.trans.Jod;

import java.util.*;

import org.junit.Test;

public class TrackedCollectionTest {

    /**
     * JUnit 4 builds a new test instance per test method, so each test starts with a clean owner.
     */
    Jod owner = new Jod();
    TrackedCollectionFactory factory = TrackedCollectionFactory.getInstance();

    /**
     * Whether the owner is dirty; the flag is cleared for the next step.
     */
    boolean dirty() {
        boolean dirty = owner._vj_isDirty;
        owner._vj_isDirty = false;
        return dirty;
    }

    /**
     * Each wrapper gets a fresh, empty delegate, so every loop pass in the map test starts from
     * nothing.
     */
    Map[] maps() {
        return new Map[] {
            factory.createHashMap(new HashMap(), owner),
            factory.createHashtable(new Hashtable(), owner),
            factory.createIdentityHashMap(new IdentityHashMap(), owner),
            factory.createLinkedHashMap(new LinkedHashMap(), owner),
            factory.createProperties(new Properties(), owner),
            factory.createTreeMap(new TreeMap(), owner),
            factory.createSortedMap(new TreeMap(), owner),
        };
    }

    Collection[] collections() {
        return new Collection[] {
            factory.createHashSet(new HashSet(), owner),
            factory.createLinkedHashSet(new LinkedHashSet(), owner),
            factory.createTreeSet(new TreeSet(), owner),
            factory.createSet(new HashSet(), owner),
            factory.createSortedSet(new TreeSet(), owner),
            factory.createLinkedList(new LinkedList(), owner),
            factory.createList(new ArrayList(), owner),
        };
    }

    @Test
    public void factoryGivesTheJdk16VariantsAndKeepsTheGivenValue() {
        assertTrue(factory instanceof TrackedCollectionFactory16);
        assertTrue(factory.createLinkedList(new LinkedList(), owner) instanceof TrackedLinkedList16);
        assertTrue(factory.createProperties(new Properties(), owner) instanceof TrackedProperties16);
        assertTrue(factory.createTreeMap(new TreeMap(), owner) instanceof TrackedTreeMap16);
        assertTrue(factory.createTreeSet(new TreeSet(), owner) instanceof TrackedTreeSet16);
        HashMap value = new HashMap();
        value.put("k", "v");
        HashMap tracked = factory.createHashMap(value, owner);
        // The given map is wrapped, not copied: its delegate is the same object and its earlier
        // entry is visible.
        assertSame(value, ((TrackedCollection) tracked).getDelegate());
        assertEquals("v", tracked.get("k"));
    }

    @Test
    public void mapsMarkTheOwnerOnChangesThroughThemselvesTheirViewsAndEntries() {
        Map[] maps = maps();
        for (int i = 0; i < maps.length; i++) {
            Map map = maps[i];
            String name = map.getClass().getName();
            map.put("a", "1");
            map.put("b", "2");
            assertTrue(name, dirty());
            assertEquals(name, "1", map.get("a"));
            assertTrue(name, map.containsKey("b") && map.size() == 2 && map.keySet().contains("a"));
            // A full walk over the entries without changing anything must not flag the owner.
            for (Iterator it = map.entrySet().iterator(); it.hasNext(); ) it.next();
            assertFalse(name, dirty());

            ((Map.Entry) map.entrySet().iterator().next()).setValue("3");
            assertTrue(name, dirty());
            // Removing through the values iterator drops one of the two entries, leaving size 1.
            Iterator values = map.values().iterator();
            values.next();
            values.remove();
            assertTrue(name, dirty() && map.size() == 1);
            map.keySet().clear();
            assertTrue(name, dirty() && map.isEmpty());

            // putIfAbsent writes, and getOrDefault and forEach only read, so the one entry "c" is
            // counted once.
            map.putIfAbsent("c", "4");
            assertTrue(name, dirty() && "4".equals(map.getOrDefault("c", "none")));
            int[] seen = new int[1];
            map.forEach((k, v) -> seen[0]++);
            assertEquals(name, 1, seen[0]);
        }
    }

    @Test
    public void setsAndListsMarkTheOwnerOnChangesThroughThemselvesAndTheirIterators() {
        Collection[] collections = collections();
        for (int i = 0; i < collections.length; i++) {
            Collection c = collections[i];
            String name = c.getClass().getName();
            c.add("a");
            c.add("b");
            assertTrue(name, dirty());
            assertTrue(name, c.contains("a") && c.size() == 2 && c.containsAll(Arrays.asList("a", "b")));
            assertEquals(name, 2, c.toArray().length);
            // count() must read the delegate; a wrapper built on an empty inherited collection
            // would otherwise report 0.
            assertEquals(name, 2, c.stream().count());
            for (Iterator it = c.iterator(); it.hasNext(); ) it.next();
            assertFalse(name, dirty());

            Iterator it = c.iterator();
            it.next();
            it.remove();
            assertTrue(name, dirty() && c.size() == 1);
            c.remove("b");
            assertTrue(name, dirty() && c.isEmpty());
        }
    }

    @Test
    public void listIteratorsSubListsAndQueueMethodsMarkTheOwner() {
        // Traced: set A gives [A, b, c]; add x gives [A, x, b, c]; clearing subList(0, 2) gives
        // [b, c]; push and poll add and remove p; the descending iterator removes c, leaving [b].
        LinkedList list = factory.createLinkedList(new LinkedList(Arrays.asList("a", "b", "c")), owner);
        assertEquals("a", list.peek());
        assertEquals("c", list.peekLast());
        // A removal that finds nothing is expected to leave the owner clean.
        assertFalse(list.removeFirstOccurrence("missing"));
        assertFalse(dirty());

        ListIterator it = list.listIterator();
        it.next();
        it.set("A");
        assertTrue(dirty());
        it.add("x");
        assertTrue(dirty());
        list.subList(0, 2).clear();
        assertTrue(dirty());
        assertEquals(Arrays.asList("b", "c"), list);
        list.push("p");
        assertTrue(dirty());
        assertEquals("p", list.poll());
        assertTrue(dirty());
        Iterator descending = list.descendingIterator();
        descending.next();
        descending.remove();
        assertTrue(dirty() && list.size() == 1);
    }

    @Test
    public void sortedAndNavigableViewsMarkTheOwner() {
        TreeMap map = factory.createTreeMap(new TreeMap(), owner);
        for (int i = 1; i <= 6; i++) map.put(Integer.valueOf(i), "v" + i);
        // Clears the flag set by filling the map, so the reads below are checked alone.
        dirty();
        assertEquals(Integer.valueOf(3), map.floorKey(Integer.valueOf(3)));
        assertEquals(2, map.headMap(Integer.valueOf(3)).size());
        assertEquals(Integer.valueOf(6), map.lastKey());
        assertFalse(dirty());

        // Traced from keys 1 to 6: removing 1 leaves 2..6; pollFirstEntry on [2, 4] removes 2; the
        // descending map's first entry is 6; clearing tailMap(5) removes 5 and 6; pollFirst on the
        // key set removes 3, leaving {4=v4}.
        map.headMap(Integer.valueOf(3)).remove(Integer.valueOf(1));
        assertTrue(dirty());
        map.subMap(Integer.valueOf(2), true, Integer.valueOf(4), true).pollFirstEntry();
        assertTrue(dirty() && !map.containsKey(Integer.valueOf(2)));
        ((Map.Entry) map.descendingMap().entrySet().iterator().next()).setValue("six");
        assertTrue(dirty());
        map.tailMap(Integer.valueOf(5), true).entrySet().clear();
        assertTrue(dirty());
        map.navigableKeySet().pollFirst();
        assertTrue(dirty());
        assertEquals("{4=v4}", map.toString());

        TreeSet set = factory.createTreeSet(new TreeSet(Arrays.asList("a", "b", "c", "d")), owner);
        assertEquals("b", set.higher("a"));
        assertFalse(dirty());
        // Traced from a..d: removing a through headSet("c") leaves b, c, d;
        // descendingSet().pollFirst removes d; clearing tailSet("c", true) removes c, leaving [b].
        set.headSet("c").remove("a");
        assertTrue(dirty());
        set.descendingSet().pollFirst();
        assertTrue(dirty());
        set.tailSet("c", true).clear();
        assertTrue(dirty());
        assertEquals("[b]", set.toString());

        SortedSet sorted = factory.createSortedSet(new TreeSet(Arrays.asList("a", "b")), owner);
        // Adding c through the tail view lands in the delegate, so last() on the outer set returns
        // it.
        sorted.tailSet("b").add("c");
        assertTrue(dirty());
        assertEquals("c", sorted.last());
    }

    @Test
    public void propertiesMarkTheOwnerOnSetAndLoadButNotOnStore() throws Exception {
        Properties props = factory.createProperties(new Properties(), owner);
        props.setProperty("k", "v");
        assertTrue(dirty());
        // store only reads the entries, so the flag must stay clear; load writes x=y and must set
        // it.
        props.store(new java.io.StringWriter(), null);
        assertEquals("v", props.getProperty("k"));
        assertFalse(dirty());
        props.load(new java.io.StringReader("x=y"));
        assertTrue(dirty());
        assertEquals("y", props.getProperty("x"));
    }
}
