package com.bralevo.internal.tracked;

import com.bralevo.internal.tracked.jdk16.TrackedCollectionFactory16;
import com.bralevo.trans.Jod;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Creates the tracked collection for a java.util value and the Jod that owns it. Each create
 * method returns the same java.util type it takes, so the result can be stored back into a field
 * of that declared type. Subclasses for later JDKs return wrappers with their newer methods.
 */
public class TrackedCollectionFactory {

    /**
     * This code is built for Java 17, so the running JDK is always 1.6 or later.
     */
    private static TrackedCollectionFactory instance = new TrackedCollectionFactory16();

    public static TrackedCollectionFactory getInstance() {
        return instance;
    }

    public HashMap createHashMap(HashMap value, Jod owner) {
        return new TrackedHashMap(value, owner);
    }

    public HashSet createHashSet(HashSet value, Jod owner) {
        return new TrackedHashSet(value, owner);
    }

    public Hashtable createHashtable(Hashtable value, Jod owner) {
        return new TrackedHashtable(value, owner);
    }

    public IdentityHashMap createIdentityHashMap(IdentityHashMap value, Jod owner) {
        return new TrackedIdentityHashMap(value, owner);
    }

    public LinkedHashMap createLinkedHashMap(LinkedHashMap value, Jod owner) {
        return new TrackedLinkedHashMap(value, owner);
    }

    public LinkedHashSet createLinkedHashSet(LinkedHashSet value, Jod owner) {
        return new TrackedLinkedHashSet(value, owner);
    }

    public LinkedList createLinkedList(LinkedList value, Jod owner) {
        return new TrackedLinkedList(value, owner);
    }

    public Properties createProperties(Properties value, Jod owner) {
        return new TrackedProperties(value, owner);
    }

    public TreeMap createTreeMap(TreeMap value, Jod owner) {
        return new TrackedTreeMap(value, owner);
    }

    public TreeSet createTreeSet(TreeSet value, Jod owner) {
        return new TrackedTreeSet(value, owner);
    }

    public List createList(List value, Jod owner) {
        return new TrackedList(value, owner);
    }

    public Set createSet(Set value, Jod owner) {
        return new TrackedSet(value, owner);
    }

    public SortedSet createSortedSet(SortedSet value, Jod owner) {
        return new TrackedSortedSet(value, owner);
    }

    public SortedMap createSortedMap(SortedMap value, Jod owner) {
        return new TrackedSortedMap(value, owner);
    }
}
