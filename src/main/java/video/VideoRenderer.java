// Stand-in for the video renderer: keeps its builder; decoding and drawing are not rebuilt here.
package video;

public final class VideoRenderer implements core.Renderer {

    /**
     * The builder given at construction, exposed unchanged so its settings can be read later.
     */
    public final VideoRendererBuilder builder;

    public VideoRenderer(VideoRendererBuilder builder) {
        this.builder = builder;
    }
}
