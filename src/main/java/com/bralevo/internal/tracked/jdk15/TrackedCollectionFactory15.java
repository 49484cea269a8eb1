/*
 * Overrides the base factory's LinkedList and Properties creators so each returns a jdk15 tracked
 * subclass that wraps the given collection and reports changes to the given owner.
 */
package com.bralevo.internal.tracked.jdk15;

import com.bralevo.internal.tracked.TrackedCollectionFactory;
import com.bralevo.trans.Jod;

import java.util.LinkedList;
import java.util.Properties;

/**
 * An instance of TrackedCollectionFactory15 to create JDK 1.5 only
 * tracked collections.
 */

public class TrackedCollectionFactory15 extends TrackedCollectionFactory {

  public LinkedList createLinkedList(LinkedList list, Jod owner) {
    return new TrackedLinkedList15(list, owner);
  }

  public Properties createProperties(Properties props, Jod owner) {
    return new TrackedProperties15(props, owner);
  }

}
