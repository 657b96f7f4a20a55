/*
 * Receives SEI data together with its sample time.
 */
package sampling;

public interface SeiSink {
    void consume(long timeUs, util.ParsableBytes data);
}
