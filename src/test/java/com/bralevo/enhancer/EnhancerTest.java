/*
 * Checks the class-file rewriter on Workload. Reading its bytes into ClassFile and writing them
 * back must give identical bytes. Loading the class through a Launcher with tracking on must give
 * a separate class whose run() returns the same text as the plain class, and which carries a
 * generated Field helper.
 */
package com.bralevo.enhancer;

import static org.junit.Assert.*;

import com.bralevo.enhancer.jvmlib.ClassFile;

import java.io.InputStream;

import org.junit.Test;

public class EnhancerTest {

    static byte[] bytesOf(Class c) throws Exception {
        // The resource is found next to the class, by its simple name plus ".class".
        InputStream in = c.getResourceAsStream(c.getSimpleName() + ".class");
        byte[] bytes = in.readAllBytes();
        in.close();
        return bytes;
    }

    static Launcher launcher(String config_text) throws Exception {
        Config config = new Config();
        config.load(new java.io.StringReader(config_text));
        return new Launcher(EnhancerTest.class.getClassLoader(), new Enhancer(config));
    }

    @Test
    public void classReadAndWrittenBackIsUnchanged() throws Exception {
        byte[] bytes = bytesOf(Workload.class);
        assertArrayEquals(bytes, new ClassFile(bytes).toByteArray());
    }

    @Test
    public void rewrittenCodePassesTheVerifierAndComputesTheSame() throws Exception {
        String expected = Workload.run();
        // Properties text: a class name mapped to a category letter, plus the trackSCOs switch.
        Launcher loader = launcher("com.bralevo.enhancer.Workload = a\ntrackSCOs = true\n");
        Class enhanced  = loader.loadClass(Workload.class.getName());
        // Different Class objects show that the launcher defined its own rewritten copy and did
        // not return the one already loaded.
        assertNotSame(Workload.class, enhanced);
        assertEquals(expected, enhanced.getMethod("run").invoke(null));
        // The Field get/set helpers were generated into the class.
        assertNotNull(enhanced.getDeclaredMethod("_vj_java_lang_reflect_Field_getLong",
                java.lang.reflect.Field.class, Object.class));
    }
}
