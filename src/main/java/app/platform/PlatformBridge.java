/*
 * Gathers many unrelated bridge routines into one class that keeps all instance state in two
 * untyped slots, primary and secondary, whose contents depend on which constructor built the
 * instance. One instance may hold a message channel, a token map guarded by a lock object, a
 * sparse event map with a queue of ids, a work processor with an executor, or a context paired
 * with a store config or codec factory. Each instance method casts the slots back to the types its
 * constructor stored, so a method works only on an instance built for it, and casting fails
 * otherwise. Several static helpers parse JSON orientation, overlay, mode and style values without
 * touching the bridge they are passed. Several methods lock the instance or one slot, so creating
 * and changing the shared maps, queue and wake lock happen one thread at a time.
 */
package app.platform;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.google.android.gms.internal.ads.AudioSinkBuilder;
import com.google.android.gms.internal.ads.CharacterCombiner;
import com.google.android.gms.internal.ads.KeyEventCallback;
import com.google.android.gms.internal.ads.LaunchThread;
import com.google.android.gms.internal.ads.StopWorkTask;
import com.google.android.gms.internal.ads.StoreConfig;
import com.google.android.gms.internal.ads.SystemUiStyle;

import text.Strings;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import app.webview.ChannelHandler;
import runtime.Assertions;
import workmanager.WorkProcessor;

import input.MotionInput;
import input.PlatformViewHandler;
import input.SessionInfo;
import input.Sink;

import source.MediaRenderer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import core.MethodCall;

import calls.Codecs;

import audio.Pipeline;
import audio.PipelineStep;
import audio.Config;

public final class PlatformBridge implements launch.Launcher, Sink, sync.TaskSupplier, store.StoreFactory,
        requests.Provider, tasks.CompletionListener, calls.MethodCallHandler, calls.Reply {

    public static PlatformBridge instance;
    /**
     * Holds the main collaborator or container for the role the constructor chose; every instance
     * method casts it to the type it expects.
     */
    public Object primary;
    /**
     * Holds the second collaborator, a cached value, or state for the chosen role; some
     * constructors leave it null until a method fills it.
     */
    public Object secondary;

    /**
     * Creates the message channel for one role picked by kind: 22, 23, 24 and 27 each pick a
     * channel name and codec, and any other kind gets the localization channel with the JSON
     * codec. Only primary is set, to the channel, and secondary stays null.
     */
    public PlatformBridge(messaging.Messenger messenger, int kind) {
        switch (kind) {
            case 22:
                {
                    handlers.Dispatcher dispatcher = new handlers.Dispatcher(16, this);
                    common.Channel channel =
                            new common.Channel(messenger, "flutter/platform", calls.JsonCodec.INSTANCE, null, 25);
                    primary = channel;
                    // Registers the dispatcher, built with this bridge as its target, so incoming
                    // calls on this channel reach it; primary already holds the channel at this
                    // point.
                    channel.setHandler(dispatcher);
                    return;
                }
            case 23:
                {
                    handlers.Dispatcher dispatcher = new handlers.Dispatcher(17, this);
                    common.Channel channel =
                            new common.Channel(messenger, "flutter/platform_views_2", Codecs.STANDARD, null, 25);
                    primary = channel;
                    channel.setHandler(dispatcher);
                    return;
                }
            case 24:
                {
                    // Only this role uses a PlatformViewHandler as the channel handler instead of
                    // a Dispatcher.
                    PlatformViewHandler viewHandler = new PlatformViewHandler(16, this);
                    common.Channel channel =
                            new common.Channel(messenger, "flutter/platform_views", Codecs.STANDARD, null, 25);
                    primary = channel;
                    channel.setHandler(viewHandler);
                    return;
                }
            case 27:
                {
                    handlers.Dispatcher dispatcher = new handlers.Dispatcher(22, this);
                    common.Channel channel =
                            new common.Channel(messenger, "flutter/textinput", calls.JsonCodec.INSTANCE, null, 25);
                    primary = channel;
                    channel.setHandler(dispatcher);
                    return;
                }
            // Any kind other than 22, 23, 24 or 27 lands here, unlisted values included.
            default:
                {
                    handlers.Dispatcher dispatcher = new handlers.Dispatcher(14, this);
                    common.Channel channel =
                            new common.Channel(messenger, "flutter/localization", calls.JsonCodec.INSTANCE, null, 25);
                    primary = channel;
                    channel.setHandler(dispatcher);
                    return;
                }
        }
    }

    /**
     * Builds a bit mask from the orientation names, taking bit 1, 4, 2 or 8 for ordinal 0, 1, 2 or
     * 3, then maps the mask to one result. For example, portraitUp plus portraitDown gives 1|4 =
     * 5, which returns SCREEN_ORIENTATION_USER_PORTRAIT. An empty array returns
     * SCREEN_ORIENTATION_UNSPECIFIED, and an unknown name throws NoSuchFieldException through
     * sneakyThrow.
     */
    public static int parseOrientations(PlatformBridge bridge, JSONArray array) {
        try {
            int index = 0;
            // Bit mask of all requested orientations; first keeps the mask after the first entry.
            int orientations = 0;
            int first = 0;
            outer: while (index < array.length()) {
                String string = array.getString(index);
                // Tries the four enum values in order, turning each into its encoded name, and
                // stops at the first name equal to the entry.
                for (int value : enums.EnumSupport.values(4)) {
                    String name;
                    if (value != 1) {
                        if (value != 2) {
                            if (value != 3) {
                                if (value != 4) {
                                    throw null;
                                }
                                name = "DeviceOrientation.landscapeRight";
                            } else {
                                name = "DeviceOrientation.landscapeLeft";
                            }
                        } else {
                            name = "DeviceOrientation.portraitDown";
                        }
                    } else {
                        name = "DeviceOrientation.portraitUp";
                    }
                    // On a match the value's ordinal picks one bit, which is ORed into the mask,
                    // so a repeated entry leaves the mask unchanged. The labeled continue skips
                    // the throw below and moves on to the next array entry.
                    if (name.equals(string)) {
                        int ordinal = enums.EnumSupport.ordinal(value);
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                if (ordinal != 2) {
                                    if (ordinal == 3) {
                                        orientations |= 8;
                                    }
                                } else {
                                    orientations |= 2;
                                }
                            } else {
                                orientations |= 4;
                            }
                        } else {
                            orientations |= 1;
                        }
                        // first is set only once, from the mask after the first match, which is
                        // that entry's own bit. Example: entries with bits 2 then 1 leave first at
                        // 2 and the mask at 3, so case 3 below returns
                        // SCREEN_ORIENTATION_LANDSCAPE.
                        if (first == 0) {
                            first = orientations;
                        }
                        index++;
                        continue outer;
                    }
                }
                // Reached only when no name matched the entry; the catch below rethrows this
                // checked exception without wrapping it.
                throw new NoSuchFieldException(Strings.concat("No such DeviceOrientation: ", string));
            }
            // Only a mask of 0, meaning an empty array, reaches SCREEN_ORIENTATION_UNSPECIFIED.
            if (orientations != 0) {
                switch (orientations) {
                    case 2:
                        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    case 3:
                    case 6:
                    case 7:
                    case 9:
                    case 12:
                    case 13:
                    case 14:
                        // Masks with no fixed result fall back to the first entry's bit. A first
                        // entry of 2, 4 or 8 maps like the single-bit cases, and anything else,
                        // such as 1, falls through to SCREEN_ORIENTATION_PORTRAIT.
                        if (first != 2) {
                            if (first != 4) {
                                if (first != 8) {
                                    break;
                                }
                                return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                            }
                            return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                        }
                        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    case 4:
                        return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    case 5:
                        return ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT;
                    case 8:
                        return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    case 10:
                        return ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;
                    case 11:
                        return ActivityInfo.SCREEN_ORIENTATION_USER;
                    case 15:
                        return ActivityInfo.SCREEN_ORIENTATION_FULL_USER;
                    default:
                        break;
                }
                return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }
            return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Uses one non-reference-counted wake lock, so a single release undoes any number of acquires.
     * It is created only when enabled and only after the WAKE_LOCK permission check passes.
     * Locking on the bridge keeps creation and acquire or release from racing.
     */
    public static void updateWakeLock(PlatformBridge bridge, boolean enabled, boolean stayAwake) {
        synchronized (bridge) {
            // The lock is built only on an enabling call. A disabling call made before any lock
            // exists finds secondary null and returns below without doing anything.
            if (enabled && bridge.secondary == null) {
                // primary must hold a Context for this role.
                if (((Context) bridge.primary).checkSelfPermission("android.permission.WAKE_LOCK")
                        != PackageManager.PERMISSION_GRANTED) {
                    logging.Logger.warn(
                            "WakeLockManager",
                            "WAKE_LOCK permission not granted, can't acquire wake lock for"
                                    + " playback");
                    // Returning here leaves secondary null, so the permission is checked again on
                    // the next enabling call.
                    return;
                }
                PowerManager powerManager =
                        (PowerManager) ((Context) bridge.primary).getSystemService("power");
                if (powerManager == null) {
                    logging.Logger.warn("WakeLockManager", "PowerManager is null, therefore not creating the WakeLock.");
                    return;
                }
                PowerManager.WakeLock newWakeLock =
                        powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ExoPlayer:WakeLockManager");
                bridge.secondary = newWakeLock;
                newWakeLock.setReferenceCounted(false);
            }
            PowerManager.WakeLock wakeLock =
                    (PowerManager.WakeLock) bridge.secondary;
            if (wakeLock == null) {
                return;
            }
            // Acquires only when both flags are true; every other combination releases the lock.
            if (enabled && stayAwake) {
                wakeLock.acquire();
            } else {
                wakeLock.release();
            }
        }
    }

    /**
     * Checks a new text state against the stored one before replacing it. primary maps keys to
     * lists of field names. For each entry with a null key, the old and new states are filtered
     * down to that list and must be equal, and a mismatch throws. An entry with a non-null key
     * goes to Assertions.unreachable and returns without storing the state.
     */
    public static void updateState(PlatformBridge bridge, core.TextState state) {
        // Iterates over a copy of the map, so changes made to primary during the loop do not
        // disturb the iteration.
        for (Iterator iterator = new HashMap<>((HashMap) bridge.primary).entrySet().iterator(); iterator.hasNext();) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (entry.getKey() == null) {
                List keys = (List) entry.getValue();
                if (!filterKeys(state, keys).equals(filterKeys((core.TextState) bridge.secondary, keys))) {
                    throw null;
                }
                continue;
            }
            Assertions.unreachable();
            return;
        }
        // Reached only when the map is empty or every entry has a null key and matched; the new
        // state then replaces secondary.
        bridge.secondary = state;
    }

    /**
     * Maps each encoded overlay name to an overlay constant, keeping array order and duplicates.
     * Ordinal 0 adds TOP_OVERLAYS and ordinal 1 adds BOTTOM_OVERLAYS, while any other matched
     * ordinal adds nothing but still counts as known. An unknown name throws NoSuchFieldException,
     * which is declared here rather than rethrown unchecked, and an empty array gives an empty
     * list.
     */
    public static ArrayList parseOverlays(PlatformBridge bridge, JSONArray array)
            throws NoSuchFieldException, JSONException {
        ArrayList list = new ArrayList<>();
        int index = 0;
        outer: while (index < array.length()) {
            String string = array.getString(index);
            for (system.UiOverlay overlay : system.UiOverlay.values()) {
                if (overlay.encodedName.equals(string)) {
                    int ordinal = overlay.ordinal();
                    if (ordinal != 0) {
                        if (ordinal == 1) {
                            list.add(system.UiOverlay.BOTTOM_OVERLAYS);
                        }
                    } else {
                        list.add(system.UiOverlay.TOP_OVERLAYS);
                    }
                    index++;
                    continue outer;
                }
            }
            throw new NoSuchFieldException(Strings.concat("No such SystemUiOverlay: ", string));
        }
        return list;
    }

    /**
     * Matches mode against the four encoded names and turns the ordinal of the match into 1, 2, 3
     * or 4; any ordinal past 2 gives 4. A mode that matches nothing, null included because
     * equals(null) is false, throws NoSuchFieldException, which the catch rethrows unchecked.
     */
    public static int parseUiMode(PlatformBridge bridge, String mode) {
        try {
            for (int value : enums.EnumSupport.values(4)) {
                String name;
                if (value != 1) {
                    if (value != 2) {
                        if (value != 3) {
                            if (value != 4) {
                                throw null;
                            }
                            name = "SystemUiMode.edgeToEdge";
                        } else {
                            name = "SystemUiMode.immersiveSticky";
                        }
                    } else {
                        name = "SystemUiMode.immersive";
                    }
                } else {
                    name = "SystemUiMode.leanBack";
                }
                if (name.equals(mode)) {
                    int ordinal = enums.EnumSupport.ordinal(value);
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                return 4;
                            }
                            return 3;
                        }
                        return 2;
                    }
                    return 1;
                }
            }
            throw new NoSuchFieldException(Strings.concat("No such SystemUiMode: ", mode));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Reads seven optional fields. isNull is true both for a missing key and for an explicit JSON
     * null, so either case gives null for the colors and contrast flags and 0 for the icon
     * brightness values. A present field of the wrong type makes the getter throw JSONException.
     */
    public static SystemUiStyle parseStyle(PlatformBridge bridge, JSONObject object) throws JSONException {
        Integer statusBarColor = !object.isNull("statusBarColor") ? Integer.valueOf(object.getInt("statusBarColor")) : null;
        int statusBarIconBrightness = !object.isNull("statusBarIconBrightness")
                ? brightness.Brightness.parse(object.getString("statusBarIconBrightness")) : 0;
        Boolean statusBarContrastEnforced = !object.isNull("systemStatusBarContrastEnforced")
                ? Boolean.valueOf(object.getBoolean("systemStatusBarContrastEnforced")) : null;
        Integer navigationBarColor = !object.isNull("systemNavigationBarColor")
                ? Integer.valueOf(object.getInt("systemNavigationBarColor")) : null;
        int navigationBarIconBrightness = !object.isNull("systemNavigationBarIconBrightness")
                ? brightness.Brightness.parse(object.getString("systemNavigationBarIconBrightness")) : 0;
        Integer navigationBarDividerColor = !object.isNull("systemNavigationBarDividerColor")
                ? Integer.valueOf(object.getInt("systemNavigationBarDividerColor")) : null;
        Boolean navigationBarContrastEnforced = !object.isNull("systemNavigationBarContrastEnforced")
                ? Boolean.valueOf(object.getBoolean("systemNavigationBarContrastEnforced")) : null;
        return new SystemUiStyle(statusBarColor, statusBarIconBrightness, statusBarContrastEnforced, navigationBarColor,
                navigationBarIconBrightness, navigationBarDividerColor, navigationBarContrastEnforced);
    }

    /**
     * Builds the map that carries an editing state: the text, plus the selection and composing
     * bounds, each pair written by Strings.putPair under its two key names.
     */
    public static HashMap buildEditingState(int selectionBase, int selectionExtent, int composingBase,
            int composingExtent, String value) {
        HashMap map = new HashMap<>();
        map.put("text", value);
        Strings.putPair(selectionBase, map, "selectionBase", selectionExtent, "selectionExtent");
        Strings.putPair(composingBase, map, "composingBase", composingExtent, "composingExtent");
        return map;
    }

    /**
     * Returns a new TextState that holds only the entries whose keys appear in keys; names in keys
     * that the state lacks are ignored, and an empty list gives an empty state. Removals go to a
     * copy while the loop walks the original key set, so the input map is left as it was and no
     * ConcurrentModificationException arises.
     */
    public static core.TextState filterKeys(core.TextState state, List keys) {
        Map values = state.values;
        HashMap map = new HashMap<>(values);
        HashSet set = new HashSet<>(keys);
        for (String key : (Set<String>) values.keySet()) {
            if (!set.contains(key)) {
                map.remove(key);
            }
        }
        return new core.TextState(map);
    }

    /**
     * Returns the token stored for stateKey, creating and storing one on first request, so
     * repeated calls with an equal key give the same token. primary is the lock object and
     * secondary the LinkedHashMap from the default int constructor; holding the lock makes the
     * lookup and the insert a single step.
     */
    public StartToken tokenFor(support.StateKey stateKey) {
        StartToken token;
        synchronized (this.primary) {
            LinkedHashMap linkedHashMap = (LinkedHashMap) this.secondary;
            Object existing = linkedHashMap.get(stateKey);
            if (existing == null) {
                existing = new StartToken(stateKey);
                linkedHashMap.put(stateKey, existing);
            }
            token = (StartToken) existing;
        }
        return token;
    }

    /**
     * Scans the track types in primary for the first one equal to type and returns the renderer at
     * the same index of secondary, so the two arrays must be parallel. With no match it logs the
     * type and returns a new DiscardingTrackOutput instead of null.
     */
    public extractor.TrackOutput getTrackOutput(int type) {
        for (int index = 0; index < ((int[]) this.primary).length; index++) {
            if (type == ((int[]) this.primary)[index]) {
                return ((MediaRenderer[]) this.secondary)[index];
            }
        }
        logging.Logger.log("BaseMediaChunkOutput", "Unmatched track of type: " + type);
        return new extractor.DiscardingTrackOutput();
    }

    /**
     * Removes the request held in secondary from the pending set of the queue in primary, under
     * that queue's lock. The task argument is not read.
     */
    @Override
    public void onComplete(tasks.Task task) {
        requests.RequestQueue queue = (requests.RequestQueue) this.primary;
        tasks.PendingRequest request = (tasks.PendingRequest) this.secondary;
        synchronized (queue.lock) {
            queue.pending.remove(request);
        }
    }

    /**
     * Builds a new Scheduler on every call, from the context held by the handler in primary and a
     * config fetched fresh from the provider in secondary.
     */
    @Override
    public Object get() {
        Context context = ((codec.CodecFactory) ((PlatformViewHandler) this.primary).target).context;
        Object config = ((requests.Provider) this.secondary).get();
        return new scheduling.Scheduler(context, (scheduling.SchedulerConfig) config);
    }

    /**
     * Only down and up actions are forwarded. Any other action is answered false at once and
     * nothing is sent.
     */
    @Override
    public void handleEvent(KeyEvent event, KeyEventCallback callback) {
        int action = event.getAction();
        if (action != KeyEvent.ACTION_DOWN && action != KeyEvent.ACTION_UP) {
            callback.respond(false);
            return;
        }
        // The combiner in secondary turns the event's code point into the character sent in the
        // message; it is called only for down and up events, since other actions returned above.
        Character character = ((CharacterCombiner) this.secondary).combine(event.getUnicodeChar());
        boolean keyUp = action != KeyEvent.ACTION_DOWN;
        handlers.Dispatcher dispatcher = (handlers.Dispatcher) this.primary;
        // The callback is wrapped here and again when sending, so the channel's reply travels back
        // to it. The map carries the raw event fields, and plainCodePoint is the character with a
        // meta state of 0, which ignores modifiers.
        ChannelHandler handler = new ChannelHandler(11, callback);
        common.Channel channel = (common.Channel) dispatcher.channel;
        HashMap map = new HashMap<>();
        map.put("type", keyUp ? "keyup" : "keydown");
        map.put("keymap", "android");
        map.put("flags", event.getFlags());
        map.put("plainCodePoint", event.getUnicodeChar(0));
        map.put("codePoint", event.getUnicodeChar());
        map.put("keyCode", event.getKeyCode());
        map.put("scanCode", event.getScanCode());
        map.put("metaState", event.getMetaState());
        map.put("character", character.toString());
        map.put("source", event.getSource());
        map.put("deviceId", event.getDeviceId());
        map.put("repeatCount", event.getRepeatCount());
        channel.send(map, new ChannelHandler(18, handler));
    }

    /**
     * Always reports SUCCESS, whatever becomes of the started LaunchThread.
     */
    @Override
    public launch.LaunchResult launch(String name) {
        // The thread is started and never joined, so launch returns before the named work runs.
        new LaunchThread((launch.LaunchTarget) this.primary, (Context) this.secondary, name).start();
        return launch.LaunchResult.SUCCESS;
    }

    /**
     * With no registry, replies with the keyboard state cached in primary by an earlier call,
     * which may still be null. Otherwise only getKeyboardState is handled: it reads the pressed
     * keys of the first sink in the registry, caches an unmodifiable view of them in primary, and
     * replies with it. Any other method gets notImplemented.
     */
    @Override
    public void onMethodCall(MethodCall methodCall, system.Result result) {
        handlers.Registry registry = (handlers.Registry) ((PlatformViewHandler) this.secondary).target;
        if (registry == null) {
            result.success(this.primary);
            return;
        }
        if (!((String) methodCall.method).equals("getKeyboardState")) {
            result.notImplemented();
            return;
        }
        try {
            // unmodifiableMap wraps the map instead of copying it, so later changes to pressedKeys
            // show through the cached value.
            this.primary =
                    Collections.unmodifiableMap(((SessionInfo) ((Sink[]) registry.contents)[0]).pressedKeys);
        } catch (IllegalStateException e) {
            result.error("error", e.getMessage(), null);
            return;
        }
        result.success(this.primary);
    }

    /**
     * Each call builds a fresh ContextStore from the application context in primary and the value
     * of the config in secondary.
     */
    @Override
    public store.Store create() {
        return new store.ContextStore((Context) this.primary, ((StoreConfig) this.secondary).getValue());
    }

    /**
     * Handles the reply for the config entry held in primary by removing it from the concurrent
     * queue owned by the registry in secondary.
     */
    @Override
    public void reply(Object message) {
        handlers.Registry registry = (handlers.Registry) this.secondary;
        ConcurrentLinkedQueue concurrentLinkedQueue = (ConcurrentLinkedQueue) registry.contents;
        system.ConfigEntry entry = (system.ConfigEntry) this.primary;
        concurrentLinkedQueue.remove(entry);
        if (!concurrentLinkedQueue.isEmpty()) {
            Log.e("SettingsChannel",
                    "The queue becomes empty after removing config generation "
                            + entry.generation);
        }
    }

    /**
     * Fetches a source task and chains a continuation onto it with the direct executor, returning
     * the new task that the continuation completes. The step is added before flush is called, so
     * flush sees the new continuation.
     */
    @Override
    public tasks.Task supply() {
        tasks.Task source = ((handlers.TaskClient) this.primary).fetch();
        handlers.Dispatcher continuation = new handlers.Dispatcher(0, this);
        tasks.DirectExecutor executor = tasks.TaskExecutors.DIRECT;
        tasks.Task next = new tasks.Task();
        tasks.Continuation step = new tasks.Continuation(executor, continuation, next, 1);
        source.continuations.add(step);
        source.flush();
        return next;
    }

    /**
     * Hands out the restored bundle for key at most once. Example: the restored state holds keys a
     * and b; consuming a returns a's bundle and leaves b; consuming b empties the state and sets
     * it to null; consuming a again returns null. Called before restoration, it goes to
     * Assertions.fail and returns null if that call returns.
     */
    public Bundle consumeRestoredState(String key) {
        savedstate.StateRegistry registry = (savedstate.StateRegistry) this.primary;
        if (registry.restored) {
            Bundle restoredState = registry.restoredState;
            if (restoredState == null) {
                return null;
            }
            Bundle bundle = restoredState.containsKey(key) ? support.Bundles.getBundle(key, restoredState) : null;
            restoredState.remove(key);
            if (restoredState.isEmpty()) {
                registry.restoredState = null;
            }
            return bundle;
        }
        Assertions.fail("You can 'consumeRestoredStateForKey' only after the corresponding component has moved to the 'CREATED' state");
        return null;
    }

    /**
     * Builds the renderers in a fixed order: video, the audio pipeline step, subtitles, two
     * metadata renderers, motion and image. Each renderer's index in the returned array follows
     * this order.
     */
    public core.Renderer[] createRenderers(Handler handler, core.EventListener videoListener,
            core.EventListener audioListener, core.EventListener textListener,
            core.EventListener metadataListener) {
        ArrayList list = new ArrayList<>();
        Context context = (Context) this.primary;
        video.VideoRendererBuilder builder = new video.VideoRendererBuilder(context);
        codec.CodecFactory codecFactory = builder.codecFactory = (codec.CodecFactory) this.secondary;
        // The builder is fully configured before the checks below. They require a builder not yet
        // built, and a handler and listener that are either both set or both null.
        builder.joiningTimeMs = 5000L;
        builder.handler = handler;
        builder.listener = videoListener;
        builder.maxDroppedFrames = 50;
        support.Preconditions.checkState(!builder.built);
        Handler builderHandler = builder.handler;
        support.Preconditions.checkState(builderHandler == null && builder.listener == null
                || builderHandler != null && builder.listener != null);
        // Marking the builder built makes any second build attempt on it fail the first check.
        builder.built = true;
        list.add(new video.VideoRenderer(builder));
        AudioSinkBuilder sinkBuilder = new AudioSinkBuilder(context, 2);
        // The sink builder follows the same single-use rule, and a default Config is filled in
        // only when none was set.
        support.Preconditions.checkState(!sinkBuilder.built);
        sinkBuilder.built = true;
        if (sinkBuilder.config == null) {
            sinkBuilder.config = new Config();
        }
        audio.CapabilitiesSource capabilitiesSource = (audio.CapabilitiesSource) sinkBuilder.capabilitiesSource;
        MethodCall methodCall = (MethodCall) sinkBuilder.methodCall;
        // Without a preset capabilities source, the missing parts are defaulted and a source is
        // built from them. With a preset source, methodCall and offloadMode must still be unset or the
        // check throws.
        if (capabilitiesSource == null) {
            if (methodCall == null) {
                sinkBuilder.methodCall = new MethodCall(context);
            }
            if (sinkBuilder.offloadMode == null) {
                sinkBuilder.offloadMode = audio.OffloadMode.DEFAULT;
            }
            common.Channel channel = new common.Channel(context);
            audio.Capabilities capabilities = context != null ? null : (audio.Capabilities) sinkBuilder.capabilities;
            Context channelContext = (Context) channel.context;
            if (channelContext == null) {
                channel.capabilities = capabilities;
            }
            MethodCall channelCall = (MethodCall) (channel.methodCall = sinkBuilder.methodCall);
            channel.offloadMode = (audio.OffloadMode) sinkBuilder.offloadMode;
            if (channelCall == null) {
                channel.methodCall = new MethodCall(channelContext);
            }
            // The new source is stored on the sink builder, so the Pipeline built next uses it.
            sinkBuilder.capabilitiesSource = new audio.CapabilitiesSource(channel);
        } else {
            support.Preconditions.checkState(methodCall == null);
            support.Preconditions.checkState(sinkBuilder.offloadMode == null);
        }
        Pipeline pipeline = new Pipeline(sinkBuilder);
        list.add(new PipelineStep(context, codecFactory, handler, audioListener, pipeline));
        // handler must not be null, because getLooper is called on it here; the subtitle and
        // metadata renderers run on that looper.
        Looper looper = handler.getLooper();
        list.add(new subtitles.SubtitleRenderer(textListener, looper));
        Looper metadataLooper = handler.getLooper();
        list.add(new metadata.MetadataRenderer(metadataListener, metadataLooper));
        list.add(new metadata.MetadataRenderer(metadataListener, metadataLooper));
        list.add(new motion.MotionRenderer());
        list.add(new image.ImageRenderer(new codec.DecoderFactory(context, 1)));
        return (core.Renderer[]) list.toArray(new core.Renderer[0]);
    }

    /**
     * Looks up the extension's constructor under the flag's lock and uses it to build a new
     * extractor from args. It returns null once the extension is known to be unavailable. The
     * lookup is repeated on every call while the flag is false; after a ClassNotFoundException
     * sets it, every later call returns null without looking again.
     */
    public extractor.Extractor createExtractor(Object... args) {
        AtomicBoolean unavailable = (AtomicBoolean) this.secondary;
        Constructor constructor;
        synchronized (unavailable) {
            if (!unavailable.get()) {
                try {
                    constructor = ((extension.ConstructorSupplier) this.primary).getConstructor();
                } catch (ClassNotFoundException e) {
                    // The extension is not on the classpath; remember that and stop trying.
                    unavailable.set(true);
                    constructor = null;
                } catch (Exception e) {
                    // Any other lookup failure is wrapped and thrown, and the flag stays false, so
                    // the next call tries again.
                    throw new RuntimeException("Error instantiating extension", e);
                }
            } else {
                constructor = null;
            }
        }
        if (constructor == null) {
            return null;
        }
        // The instance is built outside the lock, so concurrent calls can build extractors at the
        // same time.
        try {
            return (extractor.Extractor) constructor.newInstance(args);
        } catch (Exception e) {
            throw new IllegalStateException("Unexpected error creating extractor", e);
        }
    }

    /**
     * Builds an unmodifiable copy of the map in primary on the first call and returns that same
     * copy afterwards, so later changes to primary are not reflected. The method is synchronized
     * so two threads cannot each build a separate copy.
     */
    public synchronized Map snapshot() {
        if (this.secondary == null) {
            this.secondary = Collections.unmodifiableMap(new HashMap<>((HashMap) this.primary));
        }
        return (Map) this.secondary;
    }

    /**
     * Reads the id attribute of the current tag, then consumes the parser up to the end of the
     * constraintset element. Each Constraint, ConstraintOverride, Guideline or Barrier becomes one
     * entry in a LayoutSet, which is stored in secondary under that id. Only the first id
     * attribute is used, and a tag with no id attribute reads nothing and stores nothing.
     */
    public void parseLayoutStates(Context context, XmlResourceParser parser) {
        constraint.LayoutSet layoutSet = new constraint.LayoutSet();
        int attributeCount = parser.getAttributeCount();
        for (int i = 0; i < attributeCount; i++) {
            String attributeName = parser.getAttributeName(i);
            String attributeValue = parser.getAttributeValue(i);
            if (attributeName != null && attributeValue != null && "id".equals(attributeName)) {
                int identifier;
                // A value containing a slash is resolved by the text after its first slash, as an
                // id resource of this package; getIdentifier returns 0 when no such resource
                // exists.
                if (attributeValue.contains("/")) {
                    String name = attributeValue.substring(attributeValue.indexOf('/') + 1);
                    identifier = context.getResources().getIdentifier(name, "id", context.getPackageName());
                } else {
                    identifier = -1;
                }
                // Without a slash, the value after its first character is parsed as a decimal
                // number; for x42 the id is 42. A tail that is not a number throws
                // NumberFormatException, and a one-character value only logs and keeps -1.
                if (identifier == -1) {
                    if (attributeValue.length() > 1) {
                        identifier = Integer.parseInt(attributeValue.substring(1));
                    } else {
                        Log.e("ConstraintLayoutStates", "error in parsing id");
                    }
                }
                try {
                    int eventType = parser.getEventType();
                    constraint.Entry entry = null;
                    // The loop runs until the document ends or the constraintset end tag is
                    // reached.
                    parsing: for (; eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                        if (eventType != XmlPullParser.START_DOCUMENT) {
                            if (eventType != XmlPullParser.START_TAG) {
                                if (eventType == XmlPullParser.END_TAG) {
                                    // End tags are matched in lower case, but start tags are
                                    // matched by exact name. Closing a guideline, constraint,
                                    // constraintoverride or barrier stores the open entry by its viewId and
                                    // clears it.
                                    switch (parser.getName().toLowerCase(Locale.ROOT)) {
                                        case "guideline":
                                            break;
                                        case "constraint":
                                            break;
                                        case "constraintoverride":
                                            break;
                                        case "barrier":
                                            break;
                                        case "constraintset":
                                            break parsing;
                                        default:
                                            continue;
                                    }
                                    layoutSet.entries.put(entry.viewId, entry);
                                    entry = null;
                                }
                            } else {
                                // Start tags for Constraint, ConstraintOverride, Guideline and
                                // Barrier open a new entry, replacing any entry not yet stored.
                                // Layout, Motion, PropertySet and Transform load their attributes
                                // into the open entry and throw if none is open.
                                switch (parser.getName()) {
                                    case "Layout":
                                        if (entry == null) {
                                            throw new RuntimeException("XML parser error must be within a Constraint "
                                                    + parser.getLineNumber());
                                        }
                                        entry.layout.load(context, Xml.asAttributeSet(parser));
                                        continue;
                                    case "Motion":
                                        if (entry == null) {
                                            throw new RuntimeException("XML parser error must be within a Constraint "
                                                    + parser.getLineNumber());
                                        }
                                        entry.motion.load(context, Xml.asAttributeSet(parser));
                                        continue;
                                    case "ConstraintOverride":
                                        entry = constraint.LayoutSet.fromAttributes(context, Xml.asAttributeSet(parser), true);
                                        continue;
                                    case "PropertySet":
                                        if (entry == null) {
                                            throw new RuntimeException("XML parser error must be within a Constraint "
                                                    + parser.getLineNumber());
                                        }
                                        entry.propertySet.load(context, Xml.asAttributeSet(parser));
                                        continue;
                                    case "Transform":
                                        if (entry == null) {
                                            throw new RuntimeException("XML parser error must be within a Constraint "
                                                    + parser.getLineNumber());
                                        }
                                        entry.transform.load(context, Xml.asAttributeSet(parser));
                                        continue;
                                    case "Guideline":
                                        entry = constraint.LayoutSet.fromAttributes(context, Xml.asAttributeSet(parser), false);
                                        entry.layout.isGuideline = true;
                                        continue;
                                    case "CustomMethod":
                                        // CustomMethod and CustomAttribute break out of the switch
                                        // to the shared custom-attribute parsing below, while
                                        // every other name continues the loop.
                                        break;
                                    case "Barrier":
                                        entry = constraint.LayoutSet.fromAttributes(context, Xml.asAttributeSet(parser), false);
                                        entry.layout.helperType = 1;
                                        continue;
                                    case "CustomAttribute":
                                        break;
                                    case "Constraint":
                                        entry = constraint.LayoutSet.fromAttributes(context, Xml.asAttributeSet(parser), false);
                                        continue;
                                    default:
                                        continue;
                                }
                                if (entry == null) {
                                    throw new RuntimeException("XML parser error must be within a Constraint "
                                            + parser.getLineNumber());
                                }
                                constraint.CustomAttributes.parse(context, parser, entry.customAttributes);
                            }
                        } else {
                            parser.getName();
                        }
                    }
                } catch (XmlPullParserException e) {
                    Log.e("ConstraintSet", "Error parsing XML resource", e);
                } catch (IOException e) {
                    Log.e("ConstraintSet", "Error parsing XML resource", e);
                }
                ((SparseArray) this.secondary).put(identifier, layoutSet);
                return;
            }
        }
    }

    /**
     * Returns and removes the event stored for the input's id, or null if there is none. The
     * priority queue gives ids smallest first, so every id below the requested one is dropped
     * together with its event. Example: the queue holds 3, 5 and 8 and the id is 5; 3 and its
     * event are removed, 5 is polled, the event for 5 is returned, and 8 stays.
     */
    public MotionEvent popEvent(MotionInput motionInput) {
        long id = motionInput.id;
        LongSparseArray events = (LongSparseArray) this.primary;
        PriorityQueue ids = (PriorityQueue) this.secondary;
        // Drop events older than the requested one.
        while (!ids.isEmpty() && (Long) ids.peek() < id) {
            events.remove((Long) ids.poll());
        }
        // longValue makes this a numeric comparison; comparing the two boxed Long objects with ==
        // would test identity instead.
        if (!ids.isEmpty() && ((Long) ids.peek()).longValue() == id) {
            ids.poll();
        }
        MotionEvent event = (MotionEvent) events.get(id);
        events.remove(id);
        return event;
    }

    /**
     * Adds provider under key to the registry's map, under the registry's lock. A key can be
     * registered only once; a second registration throws IllegalArgumentException and leaves the
     * first provider in place.
     */
    public void registerProvider(String key, saving.StateProvider provider) {
        savedstate.StateRegistry registry = (savedstate.StateRegistry) this.primary;
        synchronized (registry.lock) {
            if (registry.providers.containsKey(key)) {
                throw new IllegalArgumentException("SavedStateProvider with the given key is already registered");
            }
            registry.providers.put(key, provider);
        }
    }

    /**
     * Removes and returns the token for stateKey under the same lock as tokenFor, or null if there
     * is none; a later tokenFor call with that key creates a new token.
     */
    public StartToken removeToken(support.StateKey stateKey) {
        StartToken token;
        synchronized (this.primary) {
            token = (StartToken) ((LinkedHashMap) this.secondary).remove(stateKey);
        }
        return token;
    }

    /**
     * Allowed only while the registry can still save. It reuses or creates the Recreator in
     * secondary, checks that Recreatable has a no-argument constructor, and records that class's
     * name for recreation. A call made once saving is no longer possible goes to Assertions.fail.
     */
    public void scheduleRecreation() {
        if (((savedstate.StateRegistry) this.primary).canSave) {
            saving.Recreator recreator = (saving.Recreator) this.secondary;
            this.secondary = recreator == null ? new saving.Recreator(this) : recreator;
            try {
                // getDeclaredConstructor with no arguments finds a constructor of any visibility,
                // so a private no-argument constructor also passes this check.
                restore.Recreatable.class.getDeclaredConstructor();
            } catch (NoSuchMethodException e) {
                throw new IllegalArgumentException("Class " + restore.Recreatable.class.getSimpleName()
                        + " must have default constructor in order to be automatically recreated", e);
            }
            saving.Recreator current = (saving.Recreator) this.secondary;
            if (current != null) {
                String name = restore.Recreatable.class.getName();
                current.classNames.add(name);
            }
            return;
        }
        Assertions.fail("Can not perform this action after onSaveInstanceState");
    }

    /**
     * Wraps the token and extras in a task for the work processor in primary and hands it to the
     * executor in secondary instead of running it in this call.
     */
    public void startWork(StartToken token, runtime.ExtraParams extras) {
        jobs.StartWorkTask task = new jobs.StartWorkTask((WorkProcessor) this.primary, token, extras);
        ((work.TaskExecutor) this.secondary).execute(task);
    }

    /**
     * Takes the same path as startWork, but with a stop task; the false flag and the reason are
     * passed through unchanged.
     */
    public void stopWork(StartToken token, int reason) {
        ((work.TaskExecutor) this.secondary).execute(new StopWorkTask((WorkProcessor) this.primary, token, false, reason));
    }

    /**
     * Stores one collaborator. secondary stays null until a method that fills it, such as snapshot
     * or scheduleRecreation, runs.
     */
    public PlatformBridge(Object primary) {
        this.primary = primary;
    }

    public PlatformBridge(Object primary, Object secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Sets up empty containers for roles that need no collaborator. Kind 4 fits popEvent and kind
     * 29 fits updateState; kind 14 leaves secondary null, as snapshot expects; any other kind
     * gives the lock object and token map used by tokenFor and removeToken.
     */
    public PlatformBridge(int kind) {
        switch (kind) {
            case 4:
                primary = new LongSparseArray<>();
                secondary = new PriorityQueue<>();
                return;
            case 14:
                primary = new HashMap<>();
                return;
            case 29:
                primary = new HashMap<>();
                secondary = core.TextState.EMPTY;
                return;
            default:
                this.primary = new Object();
                this.secondary = new LinkedHashMap<>();
                return;
        }
    }

    /**
     * Builds the pairing used by startWork and stopWork.
     */
    public PlatformBridge(WorkProcessor primary, work.TaskExecutor secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    public PlatformBridge(Context context, int mode) {
        initWithMode(context, mode);
    }

    public PlatformBridge(Context context, StoreConfig config) {
        initWithConfig(context, config);
    }

    /**
     * The flag starts false, so the first createExtractor call attempts the constructor lookup.
     */
    public PlatformBridge(extension.ConstructorSupplier primary) {
        this.primary = primary;
        this.secondary = new AtomicBoolean(false);
    }

    /**
     * Leaves both slots null; they must be set before calling any instance method that reads them.
     */
    public PlatformBridge() {
    }

    /**
     * Mode 13 builds a store config and goes through initWithConfig, and mode 28 pairs the context
     * with a new CodecFactory, as createRenderers expects. Any other mode builds a task client
     * with default options and shares one process-wide Registry, which is created from the
     * application context on first use while holding the class lock.
     */
    private void initWithMode(Context context, int mode) {
        switch (mode) {
            case 13:
                initWithConfig(context, new StoreConfig(2));
                return;
            case 28:
                this.primary = context;
                this.secondary = new codec.CodecFactory(context);
                return;
            default:
                {
                    options.Options defaults = options.Options.DEFAULT;
                    this.primary = new handlers.TaskClient(context, defaults);
                    handlers.Registry registry;
                    synchronized (handlers.Registry.class) {
                        if (handlers.Registry.instance == null) {
                            handlers.Registry.instance =
                                    new handlers.Registry(context.getApplicationContext(), 0);
                        }
                        registry = handlers.Registry.instance;
                    }
                    this.secondary = registry;
                    return;
                }
        }
    }

    /**
     * Keeps the application context instead of the passed context, so create builds its stores
     * against the application-wide context.
     */
    private void initWithConfig(Context context, StoreConfig config) {
        this.primary = context.getApplicationContext();
        this.secondary = config;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
