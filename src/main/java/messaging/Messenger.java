/*
 * Two-method interface: one method registers a handler for each channel name, the other sends a
 * message with a reply callback; Channel uses both.
 */
package messaging;

/** The Flutter engine's side of the channels; the engine implements it. Messages are plain objects. */
public interface Messenger {

    void setMessageHandler(String channel, channel.MessageHandler handler);

    void send(String channel, Object message, channel.MessageReply reply);
}
