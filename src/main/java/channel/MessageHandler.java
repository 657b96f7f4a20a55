/*
 * Receives a raw message on a channel together with the sender for its one reply.
 */
package channel;

public interface MessageHandler {
    void onMessage(Object message, core.ReplySender reply);
}
