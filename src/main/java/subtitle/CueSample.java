/*
 * Immutable pair of a sample time and its cue bytes; the array is kept as given.
 */
package subtitle;

public final class CueSample {

    public final long timeUs;
    public final byte[] data;

    public CueSample(long timeUs, byte[] data) {
        this.timeUs = timeUs;
        this.data = data;
    }
}
