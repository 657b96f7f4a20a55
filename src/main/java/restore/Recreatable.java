/*
 * Base class that declares nothing beyond its constructor.
 */
package restore;

/** A class that can be recreated automatically: it has a public no-argument constructor. */
public class Recreatable {

    public Recreatable() {
    }
}
