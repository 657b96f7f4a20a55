// Stand-in for the image renderer: keeps its decoder factory; decoding and drawing are not rebuilt here.
package image;

/**
 * Renderer that only keeps the DecoderFactory it was given, in a public final field.
 */
public final class ImageRenderer implements core.Renderer {

    public final codec.DecoderFactory decoderFactory;

    public ImageRenderer(codec.DecoderFactory decoderFactory) {
        this.decoderFactory = decoderFactory;
    }
}
