package demo;

/**
 * A persistent subclass of Person, with a serialVersionUID of its own.
 */
public class Employee extends Person {

    private static final long serialVersionUID = 1L;

    double salary;

    public Employee(String name, int born, double salary) {
        super(name, born);
        this.salary = salary;
    }
}
