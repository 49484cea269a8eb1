/*
 * Adds the Reader and Writer forms of load and store, plus stringPropertyNames, to tracked
 * properties by delegating to the wrapped Properties. Only load calls makeDirty, and it does so
 * before reading.
 */
package com.bralevo.internal.tracked.jdk16;

import com.bralevo.internal.tracked.jdk15.TrackedProperties15;
import com.bralevo.trans.Jod;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Properties;
import java.util.Set;

/**
 * Tracked properties available in 1.6 only
 */

public class TrackedProperties16 extends TrackedProperties15 {

	private static final long serialVersionUID = -1097644196821214416L;
  
  public TrackedProperties16(Properties properties, Jod owner) {
		super(properties, owner);
	}

  public synchronized void load(Reader reader) throws IOException {
		makeDirty();
    intern_coll.load(reader);
	}

  public void store(Writer writer, String comment) throws IOException {
		intern_coll.store(writer, comment);
	}
  
  public Set<String> stringPropertyNames() {
    // The result is returned as the wrapped Properties gives it, with no tracking wrapper around
    // it.
    return intern_coll.stringPropertyNames();
  }
}
