/*
 * Drives the webview channel handlers without a device: each test wires ChannelHandler objects to
 * the in-memory Engine from example.Example, whose send runs the handler at once on the calling
 * thread, so every reply can be read straight after the call. The first test follows host messages
 * into the InstanceRegistry. The second feeds replies of each shape to handlers of several kinds
 * and checks the recorded outcomes. The third passes key-event replies through two nested
 * handlers, and the last checks a class filter.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.webkit.WebStorage;
import android.widget.Button;
import android.widget.TextView;

import app.webview.ApiRegistrar;
import app.webview.ChannelError;
import app.webview.ChannelHandler;
import app.webview.ClientHostApi;
import app.webview.ClientInstance;
import app.webview.InstanceRegistry;
import app.webview.ReplyCallback;
import app.webview.WebStorageHostApi;

import example.Example.Engine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

    @Test
    public void hostMessagesRegisterInstances() {
        Engine engine = new Engine();
        InstanceRegistry instances = new InstanceRegistry();
        ApiRegistrar registrar = new ApiRegistrar(instances);
        engine.setMessageHandler("storage", new ChannelHandler(3, new WebStorageHostApi(registrar)));
        engine.setMessageHandler("client", new ChannelHandler(5, new ClientHostApi(registrar)));

        // A successful host call answers with a one-element list holding null.
        assertEquals(Arrays.asList((Object) null), engine.call("storage", List.of(1L)));
        assertEquals(Arrays.asList((Object) null), engine.call("client", List.of(2L)));
        assertTrue(instances.instances.get(1L) instanceof WebStorage);
        assertTrue(instances.instances.get(2L) instanceof ClientInstance);

        // Identifier 1 already holds the WebStorage, and reusing it on the client channel comes
        // back as a three-item reply list rather than as a thrown exception: the exception's
        // simple class name, a message, and a cause-and-stack-trace string.
        List error = (List) engine.call("client", List.of(1L));
        assertEquals(3, error.size());
        assertEquals("IllegalArgumentException", error.get(0));
        assertTrue(((String) error.get(2)).startsWith("Cause: null, Stacktrace: "));
    }

    @Test
    public void flutterApiRepliesBecomeOutcomes() {
        for (int kind : new int[]{0, 1, 2, 4, 5, 7, 8}) {
            List<Object> got = new ArrayList<>();
            // got receives one entry per reply, in reply order, so indexes 0 to 3 match the four
            // onReply calls below.
            ChannelHandler handler = new ChannelHandler(kind, (ReplyCallback) outcome -> got.add(outcome.value));
            handler.onReply(List.of());
            // A one-element list also counts as done, and its value is not carried into the
            // outcome.
            handler.onReply(List.of("x"));
            handler.onReply(List.of("code", "message", "details"));
            // Anything that is not a list becomes a channel-error failure whose message ends with
            // ".pigeon_newInstance'.".
            handler.onReply("not a list");

            assertSame(outcome.Done.INSTANCE, got.get(0));
            assertSame(outcome.Done.INSTANCE, got.get(1));
            ChannelError error = (ChannelError) ((outcome.Failure) got.get(2)).exception;
            assertEquals(Arrays.asList("code", "message", "details"), Arrays.asList(error.code, error.errorMessage, error.details));
            ChannelError unreachable = (ChannelError) ((outcome.Failure) got.get(3)).exception;
            assertEquals("channel-error", unreachable.code);
            assertTrue(unreachable.errorMessage.endsWith(".pigeon_newInstance'."));
        }
    }

    @Test
    public void keyEventReplyGivesHandled() throws Exception {
        List<Boolean> handled = new ArrayList<>();
        // Each reply reaches the KeyEventCallback through both handlers, and both a null reply and
        // an object without a handled key give false.
        ChannelHandler reply = new ChannelHandler(18, new ChannelHandler(11, (com.google.android.gms.internal.ads.KeyEventCallback) handled::add));
        reply.onReply(new JSONObject("{\"handled\": true}"));
        reply.onReply(null);
        reply.onReply(new JSONObject("{}"));
        assertEquals(List.of(true, false, false), handled);
    }

    @Test
    public void viewFilterMatchesListedClasses() {
        // Button extends TextView, so it matches, while a plain View and null do not.
        ChannelHandler filter = new ChannelHandler(0, new Class[]{TextView.class});
        assertTrue(filter.isInstanceOfAny(new Button(RuntimeEnvironment.getApplication())));
        assertFalse(filter.isInstanceOfAny(new View(RuntimeEnvironment.getApplication())));
        assertFalse(filter.isInstanceOfAny(null));
    }
}
