/*
 * Immutable holder of a motion input's numeric id.
 */
package input;

public final class MotionInput {

    public final long id;

    public MotionInput(long id) {
        this.id = id;
    }
}
