package com.bralevo.enhancer;

import com.bralevo.enhancer.jvmlib.Util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;

/**
 * The start: java -cp &lt;these classes&gt;:&lt;the app's classes&gt;
 * com.bralevo.enhancer.Launcher &lt;config file&gt; &lt;main class&gt; [args...]
 * <p/>
 * Runs the main class in a class loader that enhances, as it loads them, the classes whose
 * category is not n, reading their bytes from the class path; every other class is left to the
 * parent loader.
 */
public class Launcher extends ClassLoader {

    /**
     * The surrounding ClassLoader, through which enhanced code's Class.forName resolves names.
     */
    public static ClassLoader loader;

    private Enhancer enhancer;

    Launcher(ClassLoader parent, Enhancer enhancer) {
        super(parent);
        this.enhancer = enhancer;
    }

    protected Class loadClass(String name, boolean resolve) throws java.lang.ClassNotFoundException {
        String class_name = Util.translateClassName(name, '/');
        if (enhancer.categoryOfClass(class_name) == 'n')
            return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class c = findLoadedClass(name);
            if (c == null) {
                InputStream in = getParent().getResourceAsStream(class_name + ".class");
                if (in == null)
                    throw new CannotFindClassException(name);
                byte[] bytes;
                try {
                    bytes = in.readAllBytes();
                    in.close();
                } catch (IOException ex) {
                    throw new CannotFindClassException(name);
                }
                bytes = enhancer.enhance(bytes);
                c = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve)
                resolveClass(c);
            return c;
        }
    }

    public static void main(String[] args) throws Throwable {
        if (args.length < 2) {
            System.err.println("usage: Launcher <config file> <main class> [args...]");
            System.exit(2);
        }
        Config config = new Config();
        InputStream in = new FileInputStream(args[0]);
        config.load(in);
        in.close();
        loader = new Launcher(Launcher.class.getClassLoader(), new Enhancer(config));

        String[] app_args = new String[args.length - 2];
        System.arraycopy(args, 2, app_args, 0, app_args.length);
        Class main = loader.loadClass(args[1]);
        try {
            main.getMethod("main", String[].class).invoke(null, (Object) app_args);
        } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
        }
    }
}
