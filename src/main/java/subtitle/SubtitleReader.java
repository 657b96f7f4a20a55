/*
 * Writes cue samples to a track output and holds queued samples and a seek time.
 */
package subtitle;

import java.util.ArrayList;
import java.util.List;

public final class SubtitleReader {

    public final List samples = new ArrayList();
    public long seekTime = -9223372036854775807L;
    public extractor.TrackOutput output;

    public void writeSample(CueSample sample) {
        // output must be set first; the whole data array is sent, then metadata with flags 1 and
        // the same length, the same order CaptionUtil uses.
        output.sampleData(new util.ParsableBytes(sample.data), sample.data.length);
        output.sampleMetadata(sample.timeUs, 1, sample.data.length);
    }
}
