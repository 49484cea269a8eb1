package com.bralevo.enhancer;

import java.util.Properties;

/**
 * The enhancer's config, a plain properties file. Keys are class names ("demo.Person") or
 * package patterns ("demo.*"), and values are category letters; "trackSCOs=true" turns SCO
 * tracking on.
 */
public class Config extends Properties {

    public boolean trackSCOs() {
        return "true".equals(getProperty("trackSCOs", "").trim());
    }
}
