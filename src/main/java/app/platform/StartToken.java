/*
 * Wraps a StateKey identifier in an immutable token, which StartWorkTask passes to
 * WorkProcessor.startWork.
 */
package app.platform;

public final class StartToken {

    public final support.StateKey id;

    public StartToken(support.StateKey id) {
        this.id = id;
    }
}
