/*
 * Robolectric tests for media helpers reached through ChannelHandler and PlatformBridge, each
 * built with a particular set of arguments. They cover track info creation, routing listener
 * events, caption and subtitle output, track output lookup, renderer order, and an extension
 * loader that gives up after one missing class.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import app.platform.PlatformBridge;
import app.webview.ChannelHandler;

import com.google.android.gms.internal.ads.DecoderCounters;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import source.MediaRenderer;
import trackselection.TrackInfo;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    @Test
    public void oneTrackInfoPerTrack() {
        trackselection.SelectionParameters parameters = new trackselection.SelectionParameters();
        // Every TrackInfo this factory produces must reference this same parameters object.
        ChannelHandler factory = new ChannelHandler(0, parameters);
        // Renderer 2 with a two-track group and support values {4, 3} must give one TrackInfo per
        // support entry.
        List tracks = factory.createTracks(2, new player.TrackGroupData(2), new int[]{4, 3});
        assertEquals(2, tracks.size());
        TrackInfo second = (TrackInfo) tracks.get(1);
        // The second track carries renderer 2, track index 1 and support 3, which is taken from
        // position 1 of the array.
        assertEquals(Arrays.asList(2, 1, 3), Arrays.asList(second.rendererIndex, second.trackIndex, second.support));
        assertSame(parameters, second.parameters);
        // An empty group with an empty support array gives an empty list rather than an error.
        assertTrue(factory.createTracks(0, new player.TrackGroupData(0), new int[0]).isEmpty());
    }

    @Test
    public void listenerEventsReachTheListener() {
        List<Object> got = new ArrayList<>();
        // The proxy records the first argument of any PlayerListener method that is called, so the
        // test sees each payload without naming the methods.
        Object listener = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{player.PlayerListener.class},
                (proxy, method, args) -> {
                    got.add(args[0]);
                    return null;
                });
        player.PlayerDetails details = new player.PlayerDetails();
        core.PlaybackState state = new core.PlaybackState();
        state.details = details;
        Object[] payloads = {details, new player.AudioSettings(), new text.CueBatch(), new core.PlayerCore(state),
            new player.MediaInfo(), List.of()};
        // The loop pairs kind 19+i with payloads[i], so kinds 19 through 24 each deliver one
        // payload.
        for (int i = 0; i < payloads.length; i++) {
            new ChannelHandler(19 + i, payloads[i]).apply(listener);
        }
        // The PlayerCore payload at kind 22 arrives as its state's details object, not as the core
        // itself; the other payloads arrive unchanged.
        assertEquals(Arrays.asList(details, payloads[1], payloads[2], details, payloads[4], payloads[5]), got);

        analytics.MetricsListener metrics = new analytics.MetricsListener();
        player.PlaybackError error = new player.PlaybackError();
        // With kind 26, the error is kept as the metrics listener's pending error.
        new ChannelHandler(26, error).apply(metrics);
        DecoderCounters counters = new DecoderCounters();
        counters.playedFrames = 3;
        counters.droppedFrames = 1;
        ChannelHandler frames = new ChannelHandler(27, counters);
        // Applying the same counters twice adds them up: played 3+3 gives 6, dropped 1+1 gives 2.
        frames.apply(metrics);
        frames.apply(metrics);
        // A load event with LoadData(4) must leave 4 as the recorded load error type.
        new ChannelHandler(null, new codec.LoadEvent(), new source.LoadData(4), null, false).apply(metrics);
        assertSame(error, metrics.pendingError);
        assertEquals(Arrays.asList(6, 2, 4), Arrays.asList(metrics.playedFrames, metrics.droppedFrames, metrics.loadErrorType));
    }

    @Test
    public void captionSeiGoesToEveryCaptionOutput() {
        MediaRenderer first = new MediaRenderer();
        MediaRenderer second = new MediaRenderer();
        mp4.FragmentReader reader = new mp4.FragmentReader();
        // Both caption outputs must receive identical bytes and sample times.
        reader.captionOutputs = new extractor.TrackOutput[]{first, second};
        byte[] sei = {
            (byte) 0xFF, 0, 2, 9, 9,
            4, 17, (byte) 0xB5, 0, 0x31, 'G', 'A', '9', '4', 3, (byte) 0xC2, (byte) 0xFF, 1, 2, 3, 4, 5, 6, (byte) 0xFF,
            4, 40, (byte) 0xB5, 0, 0x31, 'G', 'A', '9', '4', 3, (byte) 0xC1, (byte) 0xFF, 7, 8, 9,
        };
        // The message is consumed at time 1000; only six payload bytes, all from the first caption
        // message, may reach the outputs.
        new ChannelHandler(0, reader).consume(1000, new util.ParsableBytes(sei));
        for (MediaRenderer output : new MediaRenderer[]{first, second}) {
            assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6}, output.bytes.toByteArray());
            // Exactly one sample, at time 1000, is expected on each output.
            assertEquals(List.of(1000L), output.sampleTimes);
        }
    }

    @Test
    public void subtitleCuesAreWrittenFromTheSeekTime() {
        subtitle.SubtitleReader reader = new subtitle.SubtitleReader();
        MediaRenderer output = new MediaRenderer();
        reader.output = output;
        ChannelHandler sink = new ChannelHandler(15, reader);
        // Before any seek time is set, the cue set at time 10 is written to the output.
        sink.accept(new subtitle.TimedCues(10, 5, List.of("a")));
        // After seekTime is set to 20, the cue set at 11 is kept in samples but not written, while
        // the one at 18 is written.
        reader.seekTime = 20;
        sink.accept(new subtitle.TimedCues(11, 5, List.of("b")));
        sink.accept(new subtitle.TimedCues(18, 2, List.of("c")));
        // All three cue sets land in samples, whether or not they were written.
        assertEquals(3, reader.samples.size());
        assertEquals(List.of(10L, 18L), output.sampleTimes);
        // Sample data must equal CueSerializer's encoding of the duration argument and the cue
        // texts.
        assertArrayEquals(codec.CueSerializer.encode(5, List.of("a")), ((subtitle.CueSample) reader.samples.get(0)).data);

        collect.FrozenListBuilder builder = collect.FrozenList.builder();
        subtitle.TimedCues cues = new subtitle.TimedCues(0, 1, List.of());
        // With a list builder as the target, the cue set is simply appended.
        new ChannelHandler(0, builder).accept(cues);
        assertEquals(List.of(cues), builder.build());
    }

    @Test
    public void trackOutputByType() {
        MediaRenderer video = new MediaRenderer();
        MediaRenderer audio = new MediaRenderer();
        // Outputs are matched by track type, so type 1 picks the second output.
        PlatformBridge outputs = new PlatformBridge(new int[]{2, 1}, new MediaRenderer[]{video, audio});
        assertSame(audio, outputs.getTrackOutput(1));
        // An unknown type gets a discarding output rather than null.
        assertTrue(outputs.getTrackOutput(3) instanceof extractor.DiscardingTrackOutput);
    }

    @Test
    public void renderersInOrder() {
        core.EventListener listener = new core.EventListener() { };
        core.Renderer[] renderers = new PlatformBridge(RuntimeEnvironment.getApplication(), 28)
                .createRenderers(new Handler(Looper.getMainLooper()), listener, listener, listener, listener);
        List<Class> classes = new ArrayList<>();
        for (core.Renderer renderer : renderers) {
            classes.add(renderer.getClass());
        }
        // Expected order: video, audio step, subtitle, metadata twice, motion, image.
        assertEquals(List.of(video.VideoRenderer.class, audio.PipelineStep.class, subtitles.SubtitleRenderer.class,
                metadata.MetadataRenderer.class, metadata.MetadataRenderer.class, motion.MotionRenderer.class,
                image.ImageRenderer.class), classes);
    }

    public static class Found implements extractor.Extractor {
    }

    @Test
    public void extensionLoaderStopsOnceTheClassIsMissing() {
        // The supplier returns Found's public constructor, so createExtractor builds a Found.
        PlatformBridge loader = new PlatformBridge((extension.ConstructorSupplier) Found.class::getConstructor);
        assertTrue(loader.createExtractor() instanceof Found);

        int[] asked = {0};
        // The counter records how many times the loader asks for the constructor.
        PlatformBridge missing = new PlatformBridge((extension.ConstructorSupplier) () -> {
            asked[0]++;
            throw new ClassNotFoundException();
        });
        assertNull(missing.createExtractor());
        assertNull(missing.createExtractor());
        // After the first ClassNotFoundException the loader returns null without asking again, so
        // the supplier runs only once.
        assertEquals(1, asked[0]);
    }
}
