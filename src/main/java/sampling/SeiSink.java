package sampling;

public interface SeiSink {
    void seekTo(long positionMs, util.ParsableBytes data);
}
