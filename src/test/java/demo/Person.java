package demo;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A persistent root class (category p in demo.properties) that does not define hashCode.
 */
public class Person {

    public String name;
    int born;
    private final long id;
    int[] scores = new int[3];
    boolean[] flags = new boolean[2];
    Vector tags = new Vector();
    Hashtable notes = new Hashtable();

    public Person(String name, int born) {
        this.name = name;
        this.born = born;
        this.id   = born * 1000L;
    }

    /**
     * A write from inside the persistent class itself.
     */
    void rename(String name) {
        this.name = name;
    }

    long id() {
        return id;
    }

    /**
     * An inner persistent class: its constructor stores the enclosing Person in this$0.
     */
    class Address {
        String street;

        Address(String street) {
            this.street = street;
        }

        public int hashCode() {
            return street.hashCode();
        }

        String owner() {
            return name;
        }
    }
}
