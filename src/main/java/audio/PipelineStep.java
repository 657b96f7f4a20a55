// Stand-in for the audio renderer: keeps its arguments; decoding and playback are not rebuilt here.
package audio;

import android.content.Context;
import android.os.Handler;

/**
 * Renderer that adds no methods of its own; it keeps its context, codec factory, handler, event
 * listener and audio pipeline exactly as passed, in public final fields, so whoever builds it can
 * read them back later.
 */
public final class PipelineStep implements core.Renderer {

    public final Context context;
    public final codec.CodecFactory codecFactory;
    public final Handler handler;
    public final core.EventListener listener;
    public final Pipeline pipeline;

    public PipelineStep(Context context, codec.CodecFactory codecFactory, Handler handler, core.EventListener listener, Pipeline pipeline) {
        this.context = context;
        this.codecFactory = codecFactory;
        this.handler = handler;
        this.listener = listener;
        this.pipeline = pipeline;
    }
}
