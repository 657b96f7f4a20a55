/*
 * Cursor over a byte array: reads advance position toward limit, which starts at the array length,
 * and bytesLeft is the gap between them.
 */
package util;

/** A byte array read from position up to limit. */
public final class ParsableBytes {

    public byte[] data;
    public int position;
    public int limit;

    public ParsableBytes(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    public int bytesLeft() {
        return limit - position;
    }

    /**
     * The 0xFF mask returns a stored byte of -1 as 255 instead of a negative int.
     */
    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public void skipBytes(int count) {
        // Moves position only; a count that passes limit makes bytesLeft negative.
        position += count;
    }

    public void readBytes(byte[] buffer, int offset, int length) {
        System.arraycopy(data, position, buffer, offset, length);
        position += length;
    }
}
