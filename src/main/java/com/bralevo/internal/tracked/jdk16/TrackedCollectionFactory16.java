/*
 * Extends the jdk15 factory with jdk16 wrappers. The LinkedList and Properties creators are
 * overridden again to return jdk16 subclasses, which keep the jdk15 methods through inheritance.
 * The TreeMap and TreeSet creators return tracked versions that add the navigable methods.
 */
package com.bralevo.internal.tracked.jdk16;

import com.bralevo.internal.tracked.jdk15.TrackedCollectionFactory15;
import com.bralevo.trans.Jod;

import java.util.LinkedList;
import java.util.Properties;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * An instance of TrackedCollectionFactory16 to create JDK 1.6 only
 * tracked collections.
 */

public class TrackedCollectionFactory16 extends TrackedCollectionFactory15 {

  public LinkedList createLinkedList(LinkedList coll, Jod owner) {
    return new TrackedLinkedList16(coll, owner);
  }

  public Properties createProperties(Properties props, Jod owner) {
    return new TrackedProperties16(props, owner);
  }
  
  public TreeMap createTreeMap(TreeMap map, Jod owner) {
    return new TrackedTreeMap16(map, owner);
  }
  
  public TreeSet createTreeSet(TreeSet set, Jod owner) {
    return new TrackedTreeSet16(set, owner);
  }
}
