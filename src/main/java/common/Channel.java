/*
 * Connects a named channel on a Messenger to a method-call handler and sends encoded messages on
 * it. The codec decodes each incoming message into a MethodCall, which goes to the handler
 * together with a Result whose three methods each send one encoded reply. Outgoing messages are
 * encoded before sending, and their answers are decoded before they reach the caller. messenger,
 * name and codec are set only by the five-argument constructor, so setHandler and send need an
 * instance built that way.
 */
package common;

import android.content.Context;

/**
 * A named method channel on the messenger. The Context constructor serves the audio sink builder,
 * which uses only the public fields.
 */
public final class Channel {

    public Object context;
    public audio.Capabilities capabilities;
    public Object methodCall;
    public Object offloadMode;
    private messaging.Messenger messenger;
    private String name;
    private calls.Codecs codec;

    public Channel(messaging.Messenger messenger, String name, calls.Codecs codec, Object taskQueue, int kind) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public Channel(Context context) {
        this.context = context;
    }

    /**
     * Answers in the method-channel envelopes: [result] on success, [code, message, details] on
     * error, and null when the method is not implemented.
     */
    public void setHandler(calls.MethodCallHandler handler) {
        // Registers one listener on the messenger under name; every message goes through
        // codec.decodeCall before the handler sees it.
        messenger.setMessageHandler(name, (message, reply) -> handler.onMethodCall(codec.decodeCall(message), new system.Result() {
            @Override
            public void success(Object result) {
                // With the standard codec, success("ok") replies with the one-element list [ok];
                // with JsonCodec the same list is sent as the JSON text ["ok"].
                reply.send(codec.encode(results.ResultLists.wrap(result)));
            }

            @Override
            public void error(String code, String message, Object details) {
                reply.send(codec.encode(collections.ListFactory.listOf(code, message, details)));
            }

            @Override
            public void notImplemented() {
                // The null reply is sent without going through the codec.
                reply.send(null);
            }
        }));
    }

    public void send(Object message, channel.MessageReply reply) {
        // The answer is decoded with the same codec before reply receives it.
        messenger.send(name, codec.encode(message), answer -> reply.onReply(codec.decode(answer)));
    }
}
