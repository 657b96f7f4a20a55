/*
 * Collects video renderer settings: a fixed context, plus a mutable codec factory, joining time,
 * event handler, listener, dropped-frame limit and built flag.
 */
package video;

import android.content.Context;
import android.os.Handler;

public final class VideoRendererBuilder {

    public final Context context;
    public codec.CodecFactory codecFactory;
    public long joiningTimeMs;
    public Handler handler;
    public core.EventListener listener;
    public int maxDroppedFrames;
    public boolean built;

    public VideoRendererBuilder(Context context) {
        this.context = context;
    }
}
