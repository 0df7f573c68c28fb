/*
 * Declares a type whose static method creates one instance and discards it.
 */
package app.probe;

public class Probe {

    public Probe(String probe){
    }

    public static void canaryMethod(){
        new Probe("tweet!");
    }
}
