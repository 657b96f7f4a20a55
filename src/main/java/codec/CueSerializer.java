/*
 * Serializes a duration and a list of cues into a byte array through a DataOutputStream.
 */
package codec;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

public final class CueSerializer {

    /** The duration, the number of cues, then each cue's text. */
    public static byte[] encode(long duration, List cues) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            // Layout: an 8-byte big-endian duration, a 4-byte count, then each cue as a 2-byte
            // length and modified UTF-8 text; duration 5 with no cues gives 12 bytes.
            out.writeLong(duration);
            out.writeInt(cues.size());
            for (Object cue : cues) {
                // A null cue is written as the text null; a cue longer than 65535 encoded bytes
                // makes writeUTF throw, which reaches the caller as UncheckedIOException.
                out.writeUTF(String.valueOf(cue));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }
}
