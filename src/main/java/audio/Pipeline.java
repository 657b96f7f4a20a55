// Stand-in for the audio sink: keeps its builder; playback is not rebuilt here.
package audio;

import com.google.android.gms.internal.ads.mw1;

public final class Pipeline {

    public final mw1 builder;

    public Pipeline(mw1 builder) {
        this.builder = builder;
    }
}
