/*
 * Immutable wrapper around one result value of any type.
 */
package outcome;

public final class Outcome {

    public final Object value;

    public Outcome(Object value) {
        this.value = value;
    }
}
