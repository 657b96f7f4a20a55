/*
 * Holds an array of caption track outputs that callers assign directly.
 */
package mp4;

public final class FragmentReader {

    public extractor.TrackOutput[] captionOutputs;
}
