// Stand-in for the audio sink: keeps its builder; playback is not rebuilt here.
package audio;

import com.google.android.gms.internal.ads.AudioSinkBuilder;

/**
 * Holds the AudioSinkBuilder it was constructed with and has no other state.
 */
public final class Pipeline {

    public final AudioSinkBuilder builder;

    public Pipeline(AudioSinkBuilder builder) {
        this.builder = builder;
    }
}
