/*
 * Forwards method calls to the handler held by a PlatformBridge and supplies a fallback for failed
 * tasks. onMethodCall may rewrite SystemChrome arguments through the bridge's parsers, then passes
 * a new MethodCall with the same method and the possibly replaced arguments to the bridge's
 * secondary handler. then leaves successful tasks alone and replaces a failed one with a task
 * finished with the registry's stored contents. Both methods cast channel to PlatformBridge, so
 * each works only when channel is one.
 */
package handlers;

import app.platform.PlatformBridge;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * channel is the PlatformBridge whose secondary holds the app's handler for the channel, or the
 * key-event channel that a key-event bridge reads.
 */
public final class Dispatcher implements calls.MethodCallHandler, tasks.Then {

    public final int kind;
    public final Object channel;

    public Dispatcher(int kind, Object channel) {
        this.kind = kind;
        this.channel = channel;
    }

    /** On flutter/platform (kind 16) the SystemChrome arguments are decoded before the app's handler gets them. */
    @Override
    public void onMethodCall(core.MethodCall call, system.Result result) {
        PlatformBridge bridge = (PlatformBridge) channel;
        Object arguments = call.arguments;
        // For any other kind, the arguments reach the handler unchanged.
        if (kind == 16) {
            try {
                // A null method makes this switch throw NullPointerException, which the catch
                // turns into an error reply like any parse failure.
                switch ((String) call.method) {
                    case "SystemChrome.setPreferredOrientations":
                        // Each SystemChrome case replaces the raw JSON argument with whatever the
                        // bridge's parser returns; the casts expect the JSON shape shown in each
                        // case, and a mismatch throws ClassCastException inside the try.
                        arguments = PlatformBridge.parseOrientations(bridge, (JSONArray) arguments);
                        break;
                    case "SystemChrome.setEnabledSystemUIOverlays":
                        arguments = PlatformBridge.parseOverlays(bridge, (JSONArray) arguments);
                        break;
                    case "SystemChrome.setEnabledSystemUIMode":
                        arguments = PlatformBridge.parseUiMode(bridge, (String) arguments);
                        break;
                    case "SystemChrome.setSystemUIOverlayStyle":
                        arguments = PlatformBridge.parseStyle(bridge, (JSONObject) arguments);
                        break;
                    // Methods not listed here keep their original arguments.
                    default:
                        break;
                }
            } catch (Exception e) {
                // Any exception from parsing ends the call here, with code "error" and the
                // exception's message, and the app's handler is never called.
                result.error("error", e.getMessage(), null);
                return;
            }
        }
        ((calls.MethodCallHandler) bridge.secondary).onMethodCall(new core.MethodCall(call.method, arguments), result);
    }

    /** Kind 0: a failed source falls back to the id that the bridge's registry holds. */
    @Override
    public tasks.Task then(tasks.Task source) {
        // A task with no exception is returned as it is, not copied.
        if (source.exception == null) {
            return source;
        }
        tasks.Task fallback = new tasks.Task();
        // The fallback carries the registry's contents, which for a kind 0 Registry is the
        // identifier kept in shared preferences, and no exception; because TaskClient.fetch always
        // fails, its callers get the stored identifier through this path.
        fallback.finish(((Registry) ((PlatformBridge) channel).secondary).contents, null);
        return fallback;
    }
}
