/*
 * Receives sample bytes and then the metadata for each sample; CaptionUtil and SubtitleReader call
 * sampleData before sampleMetadata.
 */
package extractor;

public interface TrackOutput {

    void sampleData(util.ParsableBytes data, int length);

    void sampleMetadata(long timeUs, int flags, int size);
}
