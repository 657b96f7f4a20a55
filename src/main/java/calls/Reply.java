/*
 * Callback that takes a single reply message.
 */
package calls;

public interface Reply {
    void reply(Object message);
}
