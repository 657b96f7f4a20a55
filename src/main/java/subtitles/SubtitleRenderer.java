// Stand-in for the text renderer: keeps its listener and looper; decoding is not rebuilt here.
package subtitles;

import android.os.Looper;

/**
 * Renderer that keeps the event listener and looper it is given, in public final fields, and adds
 * no behaviour of its own.
 */
public final class SubtitleRenderer implements core.Renderer {

    public final core.EventListener listener;
    public final Looper looper;

    public SubtitleRenderer(core.EventListener listener, Looper looper) {
        this.listener = listener;
        this.looper = looper;
    }
}
