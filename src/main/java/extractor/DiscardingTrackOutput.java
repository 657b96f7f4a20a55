/*
 * TrackOutput that drops samples: sampleData skips the bytes so the reader still advances, and
 * sampleMetadata ignores its arguments.
 */
package extractor;

public final class DiscardingTrackOutput implements TrackOutput {

    @Override
    public void sampleData(util.ParsableBytes data, int length) {
        data.skipBytes(length);
    }

    @Override
    public void sampleMetadata(long timeUs, int flags, int size) {
    }
}
