/*
 * Throws IllegalStateException, with or without a message; neither method returns normally.
 */
package runtime;

public final class Assertions {

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void unreachable() {
        throw new IllegalStateException();
    }
}
