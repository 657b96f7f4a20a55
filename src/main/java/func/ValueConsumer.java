/*
 * Callback that accepts one value of any type.
 */
package func;

public interface ValueConsumer {
    void accept(Object value);
}
