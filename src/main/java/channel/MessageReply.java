/*
 * Callback that receives the answer to a sent message.
 */
package channel;

public interface MessageReply {
    void onReply(Object reply);
}
