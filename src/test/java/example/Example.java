/*
 * Stands in for the Flutter engine in tests: Engine keeps one handler per channel name in a map
 * and, on send, calls that handler directly, so a synchronous reply arrives before send returns
 * and call can hand it back. run uses it to send a JSON method call on flutter/platform through a
 * PlatformBridge whose secondary handler prints each call. It then sends a pigeon WebStorage
 * constructor message carrying identifier 1.
 */
package example;

import app.platform.PlatformBridge;
import app.webview.ApiRegistrar;
import app.webview.ChannelHandler;
import app.webview.InstanceRegistry;
import app.webview.WebStorageHostApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Plays the Flutter engine: sends one call on flutter/platform and one WebView host message. */
@RunWith(RobolectricTestRunner.class)
public class Example {

    /** The engine's side of the channels: keeps each channel's handler and hands it the messages sent. */
    public static final class Engine implements messaging.Messenger {

        /**
         * Setting a channel again replaces its earlier handler.
         */
        public final Map<String, channel.MessageHandler> handlers = new HashMap<>();

        @Override
        public void setMessageHandler(String channel, channel.MessageHandler handler) {
            handlers.put(channel, handler);
        }

        @Override
        public void send(String channel, Object message, channel.MessageReply reply) {
            // A channel with no handler makes handlers.get give null, and this line then throws
            // NullPointerException; reply::onReply adapts the engine's reply to the handler's
            // reply type.
            handlers.get(channel).onMessage(message, reply::onReply);
        }

        /** Sends the message and gives back the answer. */
        public Object call(String channel, Object message) {
            // A one-element array lets the lambda store the reply, because captured locals must be
            // effectively final; if the handler replies later or never, call returns null.
            Object[] answer = new Object[1];
            send(channel, message, reply -> answer[0] = reply);
            return answer[0];
        }
    }

    @Test
    public void run() {
        Engine engine = new Engine();
        // The bridge object itself is not kept, only its secondary field is set; the
        // flutter/platform call below needs the bridge to have registered a handler on engine, or
        // send throws.
        new PlatformBridge(engine, 22).secondary = (calls.MethodCallHandler) (call, result) -> {
            System.out.println("handler got " + call.method + " " + call.arguments);
            result.success(null);
        };
        System.out.println("reply " + engine.call("flutter/platform", "{\"method\":\"SystemChrome.setPreferredOrientations\","
                + "\"args\":[\"DeviceOrientation.portraitUp\",\"DeviceOrientation.portraitDown\"]}"));

        String storage = "dev.flutter.pigeon.webview_flutter_android.WebStorage.pigeon_defaultConstructor";
        engine.setMessageHandler(storage, new ChannelHandler(3, new WebStorageHostApi(new ApiRegistrar(new InstanceRegistry()))));
        System.out.println("reply " + engine.call(storage, List.of(1L)));
    }
}
