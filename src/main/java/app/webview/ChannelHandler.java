/*
 * Routes callbacks from many different interfaces through one small object whose fixed kind tag
 * picks the branch each method runs, and whose single payload is cast to whatever that branch
 * needs. Messages arriving on a channel register a new host-side instance under the identifier
 * sent with them, and the reply always carries either a null result or an error triple. Replies
 * from the other side are turned into success or failure outcomes, or into a key-event handled
 * flag. Player, metrics and subtitle events are forwarded from the payload to the listener or
 * collector passed in. The kind and payload must be paired correctly at construction, since every
 * branch casts without checking.
 */
package app.webview;

import android.util.Log;
import android.view.View;
import android.webkit.WebStorage;

import androidx.work.impl.WorkDatabase;

import com.google.android.gms.internal.ads.DecoderCounters;
import com.google.android.gms.internal.ads.KeyEventCallback;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelHandler implements channel.MessageHandler, channel.MessageReply, filter.ViewFilter, func.ValueConsumer, sampling.SeiSink, trackselection.TrackInfoFactory, util.ListenerCallback, util.ListenerEvent {

    /**
     * Selects the branch in every switch; kinds that no case names fall to that method's default
     * branch.
     */
    public final int kind;
    /**
     * Holds whatever the chosen branch needs, so a payload whose type does not match the kind
     * throws ClassCastException only when a method is actually called.
     */
    public final Object payload;

    public ChannelHandler(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * The event time is not stored; only the payload and the given kind are kept.
     */
    public ChannelHandler(analytics.EventSnapshot eventTime, Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Kind is fixed at 29 and only the payload is kept; the event time and timestamp are
     * discarded.
     */
    public ChannelHandler(analytics.EventSnapshot eventTime, Object payload, long timestamp) {
        this.kind = 29;
        this.payload = payload;
    }

    /**
     * Kind is fixed at 28 and only loadData is kept, which the kind-28 branch of apply later reads
     * for its data type; the event, error and canceled flag are not stored.
     */
    public ChannelHandler(analytics.EventSnapshot eventTime, codec.LoadEvent loadEvent, source.LoadData loadData, IOException error, boolean canceled) {
        this.kind = 28;
        this.payload = loadData;
    }

    /**
     * Kind is fixed at 10 and only the configuration is kept; the scheduler list, processor and
     * database are not stored.
     */
    public ChannelHandler(work.WorkConfiguration configuration, List schedulers, workmanager.WorkProcessor processor, WorkDatabase workDatabase) {
        this.kind = 10;
        this.payload = configuration;
    }

    /* Registers a new instance under the identifier sent with the message and answers with the wrapped result or error. */
    @Override
    public void onMessage(Object message, core.ReplySender reply) {
        // Kind 3 treats the payload as the storage API; every other kind treats it as the client
        // API.
        switch (this.kind) {
            case 3:
                {
                    WebStorageHostApi storageApi = (WebStorageHostApi) this.payload;
                    // The message must be a List whose first element is a Long; this read sits
                    // outside the try, so a malformed message throws out of onMessage and no reply
                    // is sent.
                    long identifier = (Long) ((List) message).get(0);
                    List result;
                    try {
                        // Binds the process-wide WebStorage instance to the identifier; anything
                        // thrown by the add is caught below and sent back as an error instead of
                        // propagating.
                        storageApi.registrar.instances.add(identifier, WebStorage.getInstance());
                        result = results.ResultLists.wrap(null);
                    } catch (Throwable e) {
                        // A ChannelError keeps its own code, message and details, while any other
                        // Throwable becomes three strings: its simple class name, its toString,
                        // and its cause followed by its stack trace.
                        if (e instanceof ChannelError) {
                            ChannelError error = (ChannelError) e;
                            result = collections.ListFactory.listOf(new Object[]{error.code, error.errorMessage, error.details});
                        } else {
                            result = collections.ListFactory.listOf(new String[]{e.getClass().getSimpleName(), e.toString(),
                                    strings.Texts.concat("Cause: ", e.getCause(), ", Stacktrace: ", Log.getStackTraceString(e))});
                        }
                    }
                    // Runs after both the success and failure paths, so each message that gets
                    // past the identifier read is answered exactly once.
                    reply.send(result);
                    return;
                }
            default:
                {
                    ClientHostApi clientApi = (ClientHostApi) this.payload;
                    long identifier = (Long) ((List) message).get(0);
                    List result;
                    try {
                        // Each call builds a fresh ClientInstance tied to the same client API, so
                        // every identifier gets its own instance.
                        clientApi.registrar.instances.add(identifier, new ClientInstance(clientApi));
                        result = results.ResultLists.wrap(null);
                    } catch (Throwable e) {
                        if (e instanceof ChannelError) {
                            ChannelError error = (ChannelError) e;
                            result = collections.ListFactory.listOf(new Object[]{error.code, error.errorMessage, error.details});
                        } else {
                            result = collections.ListFactory.listOf(new String[]{e.getClass().getSimpleName(), e.toString(),
                                    strings.Texts.concat("Cause: ", e.getCause(), ", Stacktrace: ", Log.getStackTraceString(e))});
                        }
                    }
                    reply.send(result);
                    return;
                }
        }
    }

    @Override
    public collect.FrozenArrayList createTracks(int rendererIndex, player.TrackGroupData group, int[] support) {
        // The payload must be selection parameters; the loop builds one TrackInfo per track,
        // reading support by the same index, so support needs at least group.length entries or the
        // loop throws. With three tracks, it makes entries for indices 0, 1 and 2 using
        // support[0], support[1] and support[2].
        trackselection.SelectionParameters parameters = (trackselection.SelectionParameters) this.payload;
        collect.FrozenListBuilder builder = collect.FrozenList.builder();
        for (int trackIndex = 0; trackIndex < group.length; trackIndex++) {
            builder.add(new trackselection.TrackInfo(rendererIndex, group, trackIndex, parameters, support[trackIndex]));
        }
        return builder.build();
    }

    @Override
    public boolean isInstanceOfAny(View view) {
        // The payload is an array of classes. Matching uses isInstance, so subclasses count, an
        // empty array gives false, and a null view gives false.
        Class[] viewClasses = (Class[]) this.payload;
        for (Class cls : viewClasses) {
            if (cls.isInstance(view)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onReply(Object obj) {
        // Kinds 0, 1, 2, 4, 5, 7 and 8 share one reply-decoding scheme and differ only in the
        // channel named in the connection error; any other kind takes the key-event branch.
        switch (this.kind) {
            case 0:
                ReplyCallback reply = (ReplyCallback) this.payload;
                // A reply that is not a List, including null, means the other side never answered,
                // so a channel-error failure naming the channel is delivered.
                if (!(obj instanceof List)) {
                    ChannelError channelError = new ChannelError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebResourceResponse.pigeon_newInstance'.", "");
                    reply.deliver(new outcome.Outcome(new outcome.Failure(channelError)));
                    return;
                }
                List list = (List) obj;
                // More than one element is read as an error triple of code, message and details,
                // so a two-element reply would throw at the third read. For example, ["bad",
                // "text", null] becomes a failure whose error code is "bad". An empty or
                // one-element list counts as success.
                if (list.size() > 1) {
                    reply.deliver(new outcome.Outcome(new outcome.Failure(new ChannelError((String) list.get(0), (String) list.get(1), (String) list.get(2)))));
                    return;
                } else {
                    // Success carries no value, only the completion marker.
                    reply.deliver(new outcome.Outcome(outcome.Done.INSTANCE));
                    return;
                }
            case 1:
                ReplyCallback reply2 = (ReplyCallback) this.payload;
                if (!(obj instanceof List)) {
                    ChannelError channelError2 = new ChannelError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebSettings.pigeon_newInstance'.", "");
                    reply2.deliver(new outcome.Outcome(new outcome.Failure(channelError2)));
                    return;
                }
                List list2 = (List) obj;
                if (list2.size() > 1) {
                    reply2.deliver(new outcome.Outcome(new outcome.Failure(new ChannelError((String) list2.get(0), (String) list2.get(1), (String) list2.get(2)))));
                    return;
                } else {
                    reply2.deliver(new outcome.Outcome(outcome.Done.INSTANCE));
                    return;
                }
            case 2:
                ReplyCallback reply3 = (ReplyCallback) this.payload;
                if (!(obj instanceof List)) {
                    ChannelError channelError3 = new ChannelError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebStorage.pigeon_newInstance'.", "");
                    reply3.deliver(new outcome.Outcome(new outcome.Failure(channelError3)));
                    return;
                }
                List list3 = (List) obj;
                if (list3.size() > 1) {
                    reply3.deliver(new outcome.Outcome(new outcome.Failure(new ChannelError((String) list3.get(0), (String) list3.get(1), (String) list3.get(2)))));
                    return;
                } else {
                    reply3.deliver(new outcome.Outcome(outcome.Done.INSTANCE));
                    return;
                }
            case 4:
                ReplyCallback reply4 = (ReplyCallback) this.payload;
                if (!(obj instanceof List)) {
                    ChannelError channelError4 = new ChannelError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebView.pigeon_newInstance'.", "");
                    reply4.deliver(new outcome.Outcome(new outcome.Failure(channelError4)));
                    return;
                }
                List list4 = (List) obj;
                if (list4.size() > 1) {
                    reply4.deliver(new outcome.Outcome(new outcome.Failure(new ChannelError((String) list4.get(0), (String) list4.get(1), (String) list4.get(2)))));
                    return;
                } else {
                    reply4.deliver(new outcome.Outcome(outcome.Done.INSTANCE));
                    return;
                }
            case 5:
                ReplyCallback reply5 = (ReplyCallback) this.payload;
                if (!(obj instanceof List)) {
                    ChannelError channelError5 = new ChannelError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.pigeon_newInstance'.", "");
                    reply5.deliver(new outcome.Outcome(new outcome.Failure(channelError5)));
                    return;
                }
                List list5 = (List) obj;
                if (list5.size() > 1) {
                    reply5.deliver(new outcome.Outcome(new outcome.Failure(new ChannelError((String) list5.get(0), (String) list5.get(1), (String) list5.get(2)))));
                    return;
                } else {
                    reply5.deliver(new outcome.Outcome(outcome.Done.INSTANCE));
                    return;
                }
            case 7:
                ReplyCallback reply6 = (ReplyCallback) this.payload;
                if (!(obj instanceof List)) {
                    ChannelError channelError6 = new ChannelError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewPoint.pigeon_newInstance'.", "");
                    reply6.deliver(new outcome.Outcome(new outcome.Failure(channelError6)));
                    return;
                }
                List list6 = (List) obj;
                if (list6.size() > 1) {
                    reply6.deliver(new outcome.Outcome(new outcome.Failure(new ChannelError((String) list6.get(0), (String) list6.get(1), (String) list6.get(2)))));
                    return;
                } else {
                    reply6.deliver(new outcome.Outcome(outcome.Done.INSTANCE));
                    return;
                }
            case 8:
                ReplyCallback reply7 = (ReplyCallback) this.payload;
                if (!(obj instanceof List)) {
                    ChannelError channelError7 = new ChannelError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.X509Certificate.pigeon_newInstance'.", "");
                    reply7.deliver(new outcome.Outcome(new outcome.Failure(channelError7)));
                    return;
                }
                List list7 = (List) obj;
                if (list7.size() > 1) {
                    reply7.deliver(new outcome.Outcome(new outcome.Failure(new ChannelError((String) list7.get(0), (String) list7.get(1), (String) list7.get(2)))));
                    return;
                } else {
                    reply7.deliver(new outcome.Outcome(outcome.Done.INSTANCE));
                    return;
                }
            default:
                // The payload here is another handler whose own payload is the key-event callback.
                // The handled flag stays false when the reply is null or when getBoolean throws
                // because "handled" is missing or not a boolean. The callback is invoked on every
                // path, so each key event gets a response.
                ChannelHandler handler = (ChannelHandler) this.payload;
                boolean handled = false;
                if (obj != null) {
                    try {
                        handled = ((JSONObject) obj).getBoolean("handled");
                    } catch (JSONException e) {
                        Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
                    }
                }
                ((KeyEventCallback) handler.payload).respond(handled);
                return;
        }
    }

    @Override
    public void apply(Object obj) {
        // The argument is the listener being notified. Kinds 19 to 24 call player listener methods
        // with the payload, kinds 26 to 28 update metrics listener fields, and any other kind does
        // nothing.
        switch (this.kind) {
            case 19:
                player.PlayerDetails details = (player.PlayerDetails) this.payload;
                ((player.PlayerListener) obj).onDetailsChanged(details);
                return;
            case 20:
                player.AudioSettings audioSettings = (player.AudioSettings) this.payload;
                ((player.PlayerListener) obj).onAudioSettingsChanged(audioSettings);
                return;
            case 21:
                text.CueBatch cueBatch = (text.CueBatch) this.payload;
                ((player.PlayerListener) obj).onCueBatch(cueBatch);
                return;
            case 22:
                core.PlayerCore playerCore = (core.PlayerCore) this.payload;
                ((player.PlayerListener) obj).onDetailsChanged(playerCore.state.details);
                return;
            case 23:
                player.MediaInfo mediaInfo = (player.MediaInfo) this.payload;
                ((player.PlayerListener) obj).onMediaInfoChanged(mediaInfo);
                return;
            case 24:
                List cueList = (List) this.payload;
                ((player.PlayerListener) obj).onCueList(cueList);
                return;
            case 26:
                player.PlaybackError playbackError = (player.PlaybackError) this.payload;
                ((analytics.MetricsListener) obj).pendingError = playbackError;
                return;
            case 27:
                DecoderCounters counters = (DecoderCounters) this.payload;
                analytics.MetricsListener listener = (analytics.MetricsListener) obj;
                // Adds this event's counts to the listener's running totals; a listener at 5
                // dropped frames receiving counters with 2 ends at 7.
                listener.droppedFrames = counters.droppedFrames + listener.droppedFrames;
                listener.playedFrames = counters.playedFrames + listener.playedFrames;
                return;
            case 28:
                source.LoadData loadData = (source.LoadData) this.payload;
                analytics.MetricsListener metricsListener = (analytics.MetricsListener) obj;
                // Only the data type of the failed load is recorded, and each later load error
                // overwrites it.
                metricsListener.loadErrorType = loadData.dataType;
                return;
            default:
                return;
        }
    }

    @Override
    public void consume(long timeUs, util.ParsableBytes data) {
        // The time and data go to every caption output of the payload's reader.
        cea.CaptionUtil.consume(timeUs, data, ((mp4.FragmentReader) this.payload).captionOutputs);
    }

    @Override
    public void accept(Object obj) {
        // Kind 15 turns cues into samples for the subtitle reader; every other kind appends the
        // cues to a list builder held as the payload.
        switch (this.kind) {
            case 15:
                subtitle.SubtitleReader reader = (subtitle.SubtitleReader) this.payload;
                subtitle.TimedCues timedCues = (subtitle.TimedCues) obj;
                // The sample keeps the cue start time plus an encoding of the duration and cues
                // together.
                subtitle.CueSample sample = new subtitle.CueSample(timedCues.startTime, codec.CueSerializer.encode(timedCues.duration, timedCues.cues));
                // Every sample is kept in the list, whether or not the seek check below lets it be
                // written now.
                reader.samples.add(sample);
                // -9223372036854775807L marks an unset seek time
                if (reader.seekTime == -9223372036854775807L || timedCues.endTime >= reader.seekTime) {
                    reader.writeSample(sample);
                    return;
                }
                return;
            default:
                ((collect.FrozenListBuilder) this.payload).add((subtitle.TimedCues) obj);
                return;
        }
    }
}
