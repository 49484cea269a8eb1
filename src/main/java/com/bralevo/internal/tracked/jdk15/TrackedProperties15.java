/*
 * Adds XML loading and storing to tracked properties by delegating to the wrapped Properties.
 * Loading calls makeDirty before it reads, while the store methods only read and leave the dirty
 * state alone.
 */
package com.bralevo.internal.tracked.jdk15;

import com.bralevo.internal.tracked.TrackedProperties;
import com.bralevo.trans.Jod;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.InvalidPropertiesFormatException;
import java.util.Properties;

/**
 * Tracked properties available in 1.5 only
 */

public class TrackedProperties15 extends TrackedProperties {

	private static final long serialVersionUID = 4557708186383245658L;
  
  public TrackedProperties15(Properties properties, Jod owner) {
		super(properties, owner);
	}

  public synchronized void loadFromXML(InputStream in)
		throws IOException, InvalidPropertiesFormatException {
		// makeDirty runs before the read, so it has already run even if loadFromXML then throws.
		makeDirty();
		intern_coll.loadFromXML(in);
	}

  public synchronized void storeToXML(OutputStream os, String comment) throws IOException {
		intern_coll.storeToXML(os, comment);
	}

  public synchronized void storeToXML(OutputStream os, String comment, String encoding)
		throws IOException {
		intern_coll.storeToXML(os, comment, encoding);
	}
}
