/*
 * Extracts caption bytes from SEI payload data and writes them as timed samples to track outputs.
 * consume walks the payload headers, using readCoded for the type and the size and readInt for the
 * fixed header fields, and copies each matching payload to every output in turn. The ParsableBytes
 * position is shared by all of these steps, so it is rewound for each output and reset after each
 * payload.
 */
package cea;

import extractor.TrackOutput;
import util.ParsableBytes;

public final class CaptionUtil {

    /**
     * Walks the SEI messages. The caption bytes of each ATSC caption message (country 0xB5,
     * provider 0x31, user id "GA94", user data type 3) go as one sample to every output; other
     * messages are skipped, and a size past the end stops the walk.
     */
    public static void consume(long timeUs, ParsableBytes sei, TrackOutput[] outputs) {
        // A type and a size take at least two bytes, so a single trailing byte ends the walk.
        while (sei.bytesLeft() > 1) {
            int payloadType = readCoded(sei);
            int payloadSize = readCoded(sei);
            // readCoded returns -1 on truncated data, and this check treats that the same as a
            // size that runs past the end.
            if (payloadSize < 0 || payloadSize > sei.bytesLeft()) {
                return;
            }
            // next is computed before any header reads, so the position can be moved past this
            // payload however many bytes the matching step consumed.
            int next = sei.position + payloadSize;
            // The checks run left to right and stop at the first failure, which can leave the
            // position partway into the payload; the reset to next below covers that. The minimum
            // size of 10 covers the eight header bytes read here plus the count byte and the
            // skipped byte.
            if (payloadType == 4 && payloadSize >= 10 && sei.readUnsignedByte() == 0xB5 && readInt(sei, 2) == 0x31
                    && readInt(sei, 4) == 0x47413934 && sei.readUnsignedByte() == 3) {
                // The caption data length is the low five bits of the next byte times three; for
                // example 0x43 gives 3 × 3 = 9 bytes.
                int size = (sei.readUnsignedByte() & 0x1F) * 3;
                sei.skipBytes(1);
                int start = sei.position;
                for (TrackOutput output : outputs) {
                    // Every output reads the same bytes, so the position is rewound to start
                    // before each one.
                    sei.position = start;
                    output.sampleData(sei, size);
                    // The sample is written with flags 1 and the caption length as its size, after
                    // its data.
                    output.sampleMetadata(timeUs, 1, size);
                }
            }
            // Jumping to next skips whatever payload bytes remain, including any after the caption
            // data.
            sei.position = next;
        }
    }

    /** A run of 0xFF bytes plus a last byte, summed; -1 when the data ends first. */
    private static int readCoded(ParsableBytes sei) {
        int value = 0;
        int next;
        // Example: the bytes FF 10 give 255 + 16 = 271, and a lone 05 gives 5.
        do {
            if (sei.bytesLeft() == 0) {
                return -1;
            }
            next = sei.readUnsignedByte();
            value += next;
        } while (next == 0xFF);
        return value;
    }

    private static int readInt(ParsableBytes sei, int length) {
        int value = 0;
        for (int i = 0; i < length; i++) {
            // Big-endian: for length 2, the bytes 00 31 give 0x0031.
            value = (value << 8) | sei.readUnsignedByte();
        }
        return value;
    }
}
