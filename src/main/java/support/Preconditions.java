/*
 * Throws an IllegalStateException with no message when the condition it is given is false.
 */
package support;

public final class Preconditions {

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
