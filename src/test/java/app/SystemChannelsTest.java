/*
 * Robolectric tests of PlatformBridge channel bindings on a test Engine: which channel each kind
 * registers, how JSON and list messages reach an app handler, how system chrome arguments are
 * decoded, text state checks, forwarding of key events, keyboard state replies, and removal of
 * settings entries.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import app.platform.PlatformBridge;

import com.google.android.gms.internal.ads.CharacterCombiner;
import com.google.android.gms.internal.ads.SystemUiStyle;

import core.TextState;

import example.Example.Engine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import system.UiOverlay;

@RunWith(RobolectricTestRunner.class)
public class SystemChannelsTest {

    @Test
    public void callsReachTheAppHandlerOnEachChannel() {
        Engine engine = new Engine();
        List<Object> got = new ArrayList<>();
        // The app handler records each call's arguments and answers with the method name.
        calls.MethodCallHandler app = (call, result) -> {
            got.add(call.arguments);
            result.success(call.method);
        };
        // Kinds 22, 23, 24, 27 and 0 each register one channel, and the app handler is placed in
        // the bridge's secondary field.
        for (int kind : new int[]{22, 23, 24, 27, 0}) {
            new PlatformBridge(engine, kind).secondary = app;
        }
        // Exactly these five channel names must end up registered.
        assertEquals(Set.of("flutter/platform", "flutter/platform_views_2", "flutter/platform_views", "flutter/textinput",
                "flutter/localization"), engine.handlers.keySet());

        // JSON channels read method and args from an object and reply with a one-element JSON
        // array that holds the success value.
        assertEquals("[\"a\"]", engine.call("flutter/textinput", "{\"method\":\"a\",\"args\":1}"));
        // List channels take [method, args] and reply with a one-element list.
        assertEquals(List.of("b"), engine.call("flutter/platform_views", List.of("b", 2)));
        assertEquals(List.of("c"), engine.call("flutter/platform_views_2", List.of("c", 3)));
        assertEquals("[\"d\"]", engine.call("flutter/localization", "{\"method\":\"d\",\"args\":4}"));
        // The handler sees the args 1, 2, 3 and 4 in call order.
        assertEquals(List.of(1, 2, 3, 4), got);
    }

    @Test
    public void platformChannelDecodesSystemChrome() {
        Engine engine = new Engine();
        List<Object> got = new ArrayList<>();
        // This handler records the decoded arguments and succeeds with null.
        new PlatformBridge(engine, 22).secondary = (calls.MethodCallHandler) (call, result) -> {
            got.add(call.arguments);
            result.success(null);
        };
        String[] calls = {
            "{\"method\":\"SystemChrome.setPreferredOrientations\",\"args\":[\"DeviceOrientation.portraitUp\"]}",
            "{\"method\":\"SystemChrome.setEnabledSystemUIOverlays\",\"args\":[\"SystemUiOverlay.bottom\"]}",
            "{\"method\":\"SystemChrome.setEnabledSystemUIMode\",\"args\":\"SystemUiMode.immersive\"}",
            "{\"method\":\"SystemChrome.setSystemUIOverlayStyle\",\"args\":{\"statusBarIconBrightness\":\"Brightness.dark\"}}",
        };
        for (String call : calls) {
            // A null success still replies [null].
            assertEquals("[null]", engine.call("flutter/platform", call));
        }
        // Arguments are decoded before the handler sees them: the orientation list becomes 1, the
        // overlays a UiOverlay list, and the mode 2.
        assertEquals(List.of(1, List.of(UiOverlay.BOTTOM_OVERLAYS), 2), got.subList(0, 3));
        // The style arrives as a SystemUiStyle, with Brightness.dark read as 2.
        assertEquals(2, ((SystemUiStyle) got.get(3)).statusBarIconBrightness);

        // An unknown orientation name replies with an error that names the bad value, and the
        // handler is never called.
        assertEquals("[\"error\",\"No such DeviceOrientation: up\",null]", engine.call("flutter/platform",
                "{\"method\":\"SystemChrome.setPreferredOrientations\",\"args\":[\"up\"]}"));
        // No fifth call was recorded.
        assertEquals(4, got.size());
    }

    @Test
    public void platformDecoding() throws Exception {
        // Orientation names combine into one value: portraitUp with portraitDown gives 12.
        assertEquals(12, PlatformBridge.parseOrientations(null,
                new JSONArray("[\"DeviceOrientation.portraitUp\",\"DeviceOrientation.portraitDown\"]")));
        // An empty list gives -1.
        assertEquals(-1, PlatformBridge.parseOrientations(null, new JSONArray()));
        // With landscape values mixed in, order changes the result: landscapeRight first gives 8,
        // portraitUp first with landscapeLeft gives 1.
        assertEquals(8, PlatformBridge.parseOrientations(null,
                new JSONArray("[\"DeviceOrientation.landscapeRight\",\"DeviceOrientation.portraitUp\"]")));
        assertEquals(1, PlatformBridge.parseOrientations(null,
                new JSONArray("[\"DeviceOrientation.portraitUp\",\"DeviceOrientation.landscapeLeft\"]")));
        // Unknown names throw NoSuchFieldException, and the overlay and UI mode parsers below do
        // the same.
        assertThrows(NoSuchFieldException.class, () -> PlatformBridge.parseOrientations(null, new JSONArray("[\"x\"]")));

        assertEquals(List.of(UiOverlay.TOP_OVERLAYS, UiOverlay.BOTTOM_OVERLAYS),
                PlatformBridge.parseOverlays(null, new JSONArray("[\"SystemUiOverlay.top\",\"SystemUiOverlay.bottom\"]")));
        assertThrows(NoSuchFieldException.class, () -> PlatformBridge.parseOverlays(null, new JSONArray("[\"x\"]")));

        // edgeToEdge decodes to 4.
        assertEquals(4, PlatformBridge.parseUiMode(null, "SystemUiMode.edgeToEdge"));
        assertThrows(NoSuchFieldException.class, () -> PlatformBridge.parseUiMode(null, "x"));

        SystemUiStyle style = PlatformBridge.parseStyle(null, new JSONObject("{\"statusBarColor\":5,\"systemNavigationBarIconBrightness\":"
                + "\"Brightness.light\",\"systemNavigationBarContrastEnforced\":true,\"systemNavigationBarColor\":null}"));
        // Missing keys leave colors and contrast flags null, while a missing status icon
        // brightness reads 0; an explicit null color stays null, and Brightness.light reads 1.
        assertEquals(Arrays.asList(5, 0, null, null, 1, null, true), Arrays.asList(style.statusBarColor, style.statusBarIconBrightness,
                style.statusBarContrastEnforced, style.navigationBarColor, style.navigationBarIconBrightness,
                style.navigationBarDividerColor, style.navigationBarContrastEnforced));
        // An unknown brightness name throws IllegalArgumentException instead.
        assertThrows(IllegalArgumentException.class,
                () -> PlatformBridge.parseStyle(null, new JSONObject("{\"statusBarIconBrightness\":\"x\"}")));
    }

    @Test
    public void textStateAgreesOnListedKeys() {
        // primary maps the null key to the list of keys to check.
        PlatformBridge bridge = new PlatformBridge(29);
        ((HashMap) bridge.primary).put(null, List.of("a"));
        // A state without key a is accepted and stored in secondary.
        TextState agreeing = new TextState(Map.of("b", 1));
        PlatformBridge.updateState(bridge, agreeing);
        assertEquals(agreeing, bridge.secondary);
        // A state with a value for a throws NullPointerException, and secondary keeps the earlier
        // state.
        assertThrows(NullPointerException.class, () -> PlatformBridge.updateState(bridge, new TextState(Map.of("a", 2))));
        assertEquals(agreeing, bridge.secondary);

        // filterKeys keeps only listed keys; a key listed twice still gives one entry.
        assertEquals(Map.of("a", 1), PlatformBridge.filterKeys(new TextState(Map.of("a", 1, "b", 2)), List.of("a", "a")).values);
        // The four ints fill the selection and composing fields in order, alongside the text.
        assertEquals(Map.of("text", "hi", "selectionBase", 1, "selectionExtent", 2, "composingBase", 3, "composingExtent", 4),
                PlatformBridge.buildEditingState(1, 2, 3, 4, "hi"));
    }

    @Test
    public void keyEventsGoThroughTheChannel() throws Exception {
        Engine engine = new Engine();
        List<Object> sent = new ArrayList<>();
        // The key channel handler records each raw message and replies that it was handled.
        engine.setMessageHandler("flutter/keyevent", (message, reply) -> {
            sent.add(message);
            reply.send("{\"handled\":true}");
        });
        common.Channel channel = new common.Channel(engine, "flutter/keyevent", calls.JsonCodec.INSTANCE, null, 0);
        PlatformBridge bridge = new PlatformBridge(new handlers.Dispatcher(0, channel), new CharacterCombiner());
        List<Boolean> handled = new ArrayList<>();

        // A key-up event is sent as keyup with its key code and the character a.
        bridge.handleEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A), handled::add);
        JSONObject event = new JSONObject((String) sent.get(0));
        assertEquals(List.of("keyup", KeyEvent.KEYCODE_A, "a"), List.of(event.get("type"), event.get("keyCode"), event.get("character")));

        // An event with the multiple action is never sent, and its callback gets false.
        bridge.handleEvent(new KeyEvent(0, 0, KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_A, 2), handled::add);
        // The first event's callback got the true reply.
        assertEquals(List.of(true, false), handled);
        assertEquals(1, sent.size());
    }

    @Test
    public void keyboardStateAnswersPressedKeys() {
        // For kind 1 the registry holds an array of sinks; a down event with scan code 30 marks
        // key A as pressed.
        handlers.Registry registry = new handlers.Registry(RuntimeEnvironment.getApplication(), 1);
        ((input.Sink[]) registry.contents)[0].handleEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, 0, 0, 0, 30), handled -> { });
        input.PlatformViewHandler handler = new input.PlatformViewHandler(0, registry);
        Engine engine = new Engine();
        // The bridge answers keyboard channel calls through this handler.
        new common.Channel(engine, "flutter/keyboard", calls.Codecs.STANDARD, null, 0).setHandler(new PlatformBridge(null, handler));

        List state = List.of(Map.of(30L, (long) KeyEvent.KEYCODE_A));
        // getKeyboardState replies with a one-element list holding the map from scan code to key
        // code.
        assertEquals(state, engine.call("flutter/keyboard", Arrays.asList("getKeyboardState", null)));
        // Other methods get null while the handler has a target.
        assertEquals(null, engine.call("flutter/keyboard", Arrays.asList("other", null)));
        handler.target = null;
        // With the target cleared, any method gets the keyboard state.
        assertEquals(state, engine.call("flutter/keyboard", Arrays.asList("other", null)));
    }

    @Test
    public void settingsReplyRemovesTheEntry() {
        handlers.Registry registry = new handlers.Registry(RuntimeEnvironment.getApplication(), 2);
        system.ConfigEntry entry = new system.ConfigEntry(1);
        ((Queue) registry.contents).add(entry);
        // Replying for an entry removes it from the registry's queue, leaving the queue empty.
        new PlatformBridge(entry, registry).reply(null);
        assertTrue(((Queue) registry.contents).isEmpty());
    }
}
