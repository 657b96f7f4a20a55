/*
 * TrackOutput that records what it receives: sample bytes are appended back to back in one buffer,
 * and each metadata call adds its time to sampleTimes.
 */
package source;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Keeps the sample bytes and sample times that it is given. */
public final class MediaRenderer implements extractor.TrackOutput {

    public final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    public final List sampleTimes = new ArrayList();

    @Override
    public void sampleData(util.ParsableBytes data, int length) {
        // Exactly length bytes are read from data into a fresh buffer and appended; sampleMetadata
        // keeps neither flags nor size, so sample boundaries are not recorded with the bytes.
        byte[] buffer = new byte[length];
        data.readBytes(buffer, 0, length);
        bytes.write(buffer, 0, length);
    }

    @Override
    public void sampleMetadata(long timeUs, int flags, int size) {
        sampleTimes.add(timeUs);
    }
}
