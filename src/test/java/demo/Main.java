/*
 * Runs reads and writes on Person, Employee and Person.Address objects and prints, after each
 * step, whether that step set the _vj_isDirty flag. The steps cover direct field access, a write
 * from inside Person and reflective Field get and set. They also list fields, methods and
 * modifiers, and store into arrays, into Vector and Hashtable members, into an element taken back
 * out of the Vector, and into an unowned local array. dirty() clears the flag on every call, so
 * each printed value reflects only the step just before it.
 */
package demo;

import com.bralevo.trans.Jod;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.TreeSet;

/**
 * The example app, an aware class (category a) that uses the persistent classes beside it. Run
 * by the Launcher with demo.properties, it prints what each step did to the objects' dirty flags.
 */
public class Main {

    /**
     * Whether o is dirty; the flag is cleared for the next step.
     */
    static boolean dirty(Object o) {
        // The object must be a Jod at run time for this cast to succeed.
        Jod jod = (Jod) o;
        boolean dirty = jod._vj_isDirty;
        jod._vj_isDirty = false;
        return dirty;
    }

    /**
     * A TreeSet sorts the names and keeps one copy of each, so overloaded methods show once, e.g.
     * "[born, name]". Any member that is not a Field is cast to Method.
     */
    static String names(Object[] members) {
        TreeSet names = new TreeSet();
        for (int i = 0; i < members.length; i++)
            names.add(members[i] instanceof Field ? ((Field) members[i]).getName() : ((Method) members[i]).getName());
        return names.toString();
    }

    public static void main(String[] args) throws Exception {
        Person ada = new Person("Ada", 1815);
        // Clears whatever the constructor's writes set, so the next line reports the reads alone.
        dirty(ada);
        System.out.println("read " + ada.name + " " + ada.born + " " + ada.id() + ": dirty " + dirty(ada));
        ada.born = 1816;
        System.out.println("write born: dirty " + dirty(ada));
        ada.rename("Ada L.");
        System.out.println("write name inside Person: dirty " + dirty(ada));

        // No setAccessible call is needed, since Main shares the package of the package-private
        // field.
        Field born = Person.class.getDeclaredField("born");
        System.out.println("Field.getInt " + born.getInt(ada) + ": dirty " + dirty(ada));
        born.setInt(ada, 1815);
        System.out.println("Field.setInt " + ada.born + ": dirty " + dirty(ada));

        System.out.println("declared fields " + names(Person.class.getDeclaredFields()));
        System.out.println("declared methods " + names(Person.class.getDeclaredMethods()));
        System.out.println("public fields " + names(Employee.class.getFields()));
        Field id = Person.class.getDeclaredField("id");
        // The modifiers of id should print as "private final".
        System.out.println("id modifiers " + Modifier.toString(id.getModifiers()) + ", " + id.toString());
        System.out.println("superclass " + Person.class.getSuperclass().getName());

        ada.scores[1] = 90;
        System.out.println("array store: dirty " + dirty(ada));
        ada.flags[0] = true;
        System.out.println("boolean array store: dirty " + dirty(ada));
        ada.tags.addElement(new int[1]);
        System.out.println("Vector.addElement: dirty " + dirty(ada));
        // This is the int[] added just above; the store on the next line marks ada only if the
        // element carries ada as its owner.
        int[] first = (int[]) ada.tags.get(0);
        first[0] = 7;
        System.out.println("store into an element read from the Vector: dirty " + dirty(ada));
        ada.notes.put("lang", "Analytical Engine");
        System.out.println("Hashtable.put: dirty " + dirty(ada));
        // A local array was never given an owner, so this store should leave the flag false.
        int[] loose = new int[1];
        loose[0] = 1;
        System.out.println("array with no owner: dirty " + dirty(ada));

        Employee bob = new Employee("Bob", 1950, 10.5);
        // Clears the flag left by the constructor before the field writes.
        dirty(bob);
        bob.salary = 11;
        // The name field is declared in Person and written here through the subclass.
        bob.name = "Robert";
        System.out.println("Employee " + bob.name + " " + bob.salary + ": dirty " + dirty(bob));
        System.out.println("Employee declared fields " + names(Employee.class.getDeclaredFields()));
        System.out.println("Employee superclass " + Employee.class.getSuperclass().getName());

        // The ada.new form binds ada as the enclosing instance, so owner() reads ada's name, which
        // rename set to "Ada L.". The line prints "Address High St of Ada L.".
        Person.Address home = ada.new Address("Main St");
        dirty(home);
        home.street = "High St";
        System.out.println("Address " + home.street + " of " + home.owner() + ": dirty " + dirty(home));

        // Compares the class looked up by name with the class literal Main was compiled against.
        System.out.println("Class.forName gives the enhanced class: " + (Class.forName("demo.Person") == Person.class));
    }
}
