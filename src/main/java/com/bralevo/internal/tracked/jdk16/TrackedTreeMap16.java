/*
 * Wraps a TreeMap and supplies its NavigableMap methods. Entry lookups return null when nothing
 * matches and otherwise wrap the entry in a TrackedMapEntry for the owner. Key lookups return the
 * key unchanged, and both poll methods call _vj_dirty before removing. Every key set, value
 * collection, entry set and submap view comes back inside a tracked wrapper bound to the same
 * owner. Navigable submaps use the private inner TrackedNavigableMap, which repeats this pattern
 * for views of views.
 */
package com.bralevo.internal.tracked.jdk16;

import com.bralevo.internal.tracked.TrackedEntrySet;
import com.bralevo.internal.tracked.TrackedMapEntry;
import com.bralevo.internal.tracked.TrackedSet;
import com.bralevo.internal.tracked.TrackedSortedMap;
import com.bralevo.internal.tracked.TrackedTreeMap;
import com.bralevo.trans.Jod;

import java.util.Collection;
import java.util.Map;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * A tracked version of TreeMap for 1.6 only
 */

public class TrackedTreeMap16<K, V> extends TrackedTreeMap {

  //Required for serialization
  private static final long serialVersionUID = -650390821537021308L;

  public TrackedTreeMap16(TreeMap<K, V> coll, Jod owner) {
    super(coll, owner);
  }

  public Map.Entry<K, V> firstEntry() {
    Map.Entry entry = intern_coll.firstEntry();
    // firstEntry returns null on an empty map. The check keeps null from being wrapped, so callers
    // can test the result for null just as with a plain TreeMap.
    return entry == null ? null : new TrackedMapEntry(entry, owner);
  }

  public Map.Entry<K, V> lastEntry() {
    Map.Entry entry = intern_coll.lastEntry();
    return entry == null ? null : new TrackedMapEntry(entry, owner);
  }

  public Map.Entry<K, V> pollFirstEntry() {
    // The owner is marked before polling, so it is marked even on an empty map, where
    // pollFirstEntry returns null.
    owner._vj_dirty();
    Map.Entry entry = intern_coll.pollFirstEntry();
    return entry == null ? null : new TrackedMapEntry(entry, owner);
  }

  public Map.Entry<K, V> pollLastEntry() {
    owner._vj_dirty();
    Map.Entry entry = intern_coll.pollLastEntry();
    return entry == null ? null : new TrackedMapEntry(entry, owner);
  }

  public Map.Entry<K, V> lowerEntry(Object key) {
    // With keys {1, 3, 5}, lowerEntry(3) finds 1 and floorEntry(3) finds 3, while lowerEntry(1) is
    // null and is returned unwrapped.
    Map.Entry entry = intern_coll.lowerEntry(key);
    return entry == null ? null : new TrackedMapEntry(entry, owner);
  }

  public K lowerKey(Object key) {
    return (K) intern_coll.lowerKey(key);
  }

  public Map.Entry<K, V> floorEntry(Object key) {
    Map.Entry entry = intern_coll.floorEntry(key);
    return entry == null ? null : new TrackedMapEntry(entry, owner);
  }

  public K floorKey(Object key) {
    return (K) intern_coll.floorKey(key);
  }

  /**
   * With keys {1, 3, 5}, ceilingEntry(4) returns the entry for 5, and higherEntry(5) returns null.
   */
  public Map.Entry<K, V> ceilingEntry(Object key) {
    Map.Entry entry = intern_coll.ceilingEntry(key);
    return entry == null ? null : new TrackedMapEntry(entry, owner);
  }

  public K ceilingKey(Object key) {
    return (K) intern_coll.ceilingKey(key);
  }

  public Map.Entry<K, V> higherEntry(Object key) {
    Map.Entry entry = intern_coll.higherEntry(key);
    return entry == null ? null : new TrackedMapEntry(entry, owner);
  }

  public K higherKey(Object key) {
    return (K) intern_coll.higherKey(key);
  }

  public NavigableSet<K> navigableKeySet() {
    // Key set views become TrackedNavigableSet instances that carry this map's owner. Their
    // pollFirst, pollLast, iterators and subsets use that owner too.
    return new TrackedNavigableSet(intern_coll.navigableKeySet(), owner);
  }

  public NavigableSet<K> descendingKeySet() {
    // With keys {1, 3, 5}, this view iterates 5, 3, 1.
    return new TrackedNavigableSet(intern_coll.descendingKeySet(), owner);
  }

  public Collection<V> values() {
    return new TrackedSet(intern_coll.values(), owner);
  }

  public Set<Map.Entry<K, V>> entrySet() {
    return new TrackedEntrySet(intern_coll.entrySet(), owner);
  }

  public Set<K> keySet() {
    return new TrackedSet(intern_coll.keySet(), owner);
  }
  
  public NavigableMap<K, V> descendingMap() {
      return new TrackedNavigableMap(intern_coll.descendingMap(), owner);
  }

  public NavigableMap<K, V> subMap(Object fromKey, boolean fromInclusive, 
      Object toKey, boolean toInclusive) {
    // With keys {1, 3, 5}, subMap(1, false, 5, true) covers 3 and 5. The view is backed by this
    // map's tree, so writes made through it change this map as well.
    return new TrackedNavigableMap(intern_coll.subMap(fromKey, fromInclusive, toKey, toInclusive), owner);
  }

  public NavigableMap<K, V> headMap(Object toKey, boolean inclusive) {
    return new TrackedNavigableMap(intern_coll.headMap(toKey, inclusive), owner);
  }
  public NavigableMap<K, V> tailMap(Object fromKey, boolean inclusive) {
    return new TrackedNavigableMap(intern_coll.tailMap(fromKey, inclusive), owner);
  }
  
  /**
   * The SortedMap forms are wrapped in TrackedSortedMap. With keys {1, 3, 5}, subMap(1, 5) covers
   * 1 and 3, because the upper bound is exclusive.
   */
  public SortedMap<K, V> subMap(Object fromKey, Object toKey) {
      return new TrackedSortedMap(intern_coll.subMap(fromKey, toKey), owner);
  }

  public SortedMap<K, V> headMap(Object toKey) {
    return new TrackedSortedMap(intern_coll.headMap(toKey), owner);
  }
  
  public SortedMap<K, V> tailMap(Object fromKey) {
    return new TrackedSortedMap(intern_coll.tailMap(fromKey), owner);
  }
  
  // Views created here report their changes to the owner of the enclosing map
  private class TrackedNavigableMap extends TrackedSortedMap implements NavigableMap {

    /**
     * Holds the same map that was passed to super, typed as NavigableMap so the methods below can
     * call it directly.
     */
    NavigableMap navigableMap;

    /**
     * The owner argument goes to the superclass, while the methods here read the enclosing map's
     * owner through TrackedTreeMap16.this. Each nested view is created as an inner instance of
     * that same enclosing map.
     */
    public TrackedNavigableMap(NavigableMap coll, Jod owner) {
        super(coll, owner);
        this.navigableMap = coll;
    }

    public Entry ceilingEntry(Object key) {
      Entry entry = navigableMap.ceilingEntry(key);
      return entry == null ? null : new TrackedMapEntry(entry, TrackedTreeMap16.this.owner);
    }

    public Object ceilingKey(Object key) {
      return navigableMap.ceilingKey(key);
    }

    public NavigableSet descendingKeySet() {
      return new TrackedNavigableSet(navigableMap.descendingKeySet(), TrackedTreeMap16.this.owner);
    }

    public NavigableMap descendingMap() {
      return new TrackedNavigableMap(navigableMap.descendingMap(), TrackedTreeMap16.this.owner);
    }

    public Entry firstEntry() {
      Entry entry = navigableMap.firstEntry();
      return entry == null ? null : new TrackedMapEntry(entry, TrackedTreeMap16.this.owner);
    }

    public Entry floorEntry(Object key) {
      Entry entry = navigableMap.floorEntry(key);
      return entry == null ? null : new TrackedMapEntry(entry, TrackedTreeMap16.this.owner);
    }

    public Object floorKey(Object key) {
      return navigableMap.floorKey(key);
    }

    public NavigableMap headMap(Object toKey, boolean inclusive) {
      return new TrackedNavigableMap(navigableMap.headMap(toKey, inclusive), TrackedTreeMap16.this.owner);
    }

    public Entry higherEntry(Object key) {
      Entry entry = navigableMap.higherEntry(key);
      return entry == null ? null : new TrackedMapEntry(entry, TrackedTreeMap16.this.owner);
    }

    public Object higherKey(Object key) {
      return navigableMap.higherKey(key);
    }

    public Entry lastEntry() {
      Entry entry = navigableMap.lastEntry();
      return entry == null ? null : new TrackedMapEntry(entry, TrackedTreeMap16.this.owner);
    }

    public Entry lowerEntry(Object key) {
      Entry entry = navigableMap.lowerEntry(key);
      return entry == null ? null : new TrackedMapEntry(entry, TrackedTreeMap16.this.owner);
    }

    public Object lowerKey(Object key) {
      return navigableMap.lowerKey(key);
    }

    public NavigableSet navigableKeySet() {
      return new TrackedNavigableSet(navigableMap.navigableKeySet(), TrackedTreeMap16.this.owner);
    }

    public Entry pollFirstEntry() {
      // As in the outer map, the owner is marked before the removal, even when the view is empty
      // and null comes back.
      TrackedTreeMap16.this.owner._vj_dirty();
      Entry entry = navigableMap.pollFirstEntry();
      return entry == null ? null : new TrackedMapEntry(entry, TrackedTreeMap16.this.owner);
    }

    public Entry pollLastEntry() {
      TrackedTreeMap16.this.owner._vj_dirty();
      Entry entry = navigableMap.pollLastEntry();
      return entry == null ? null : new TrackedMapEntry(entry, TrackedTreeMap16.this.owner);
    }

    public NavigableMap subMap(Object fromKey, boolean fromInclusive, 
        Object toKey, boolean toInclusive) {
      // The range must lie inside this view's own range, as the wrapped NavigableMap enforces. For
      // example, a view made by headMap(5, false) rejects subMap(1, true, 7, true) with
      // IllegalArgumentException.
      return new TrackedNavigableMap(navigableMap.subMap(fromKey, fromInclusive, toKey, toInclusive), TrackedTreeMap16.this.owner);
    }

    public NavigableMap tailMap(Object fromKey, boolean inclusive) {
      return new TrackedNavigableMap(navigableMap.tailMap(fromKey, inclusive), TrackedTreeMap16.this.owner);

    }
  }

}
