/*
 * Cues with a start time and a duration; endTime is the sum of the two.
 */
package subtitle;

import java.util.List;

public final class TimedCues {

    public final long startTime;
    public final long duration;
    public final long endTime;
    public final List cues;

    public TimedCues(long startTime, long duration, List cues) {
        this.startTime = startTime;
        this.duration = duration;
        // Computed once here: start 1000000 and duration 500000 give 1500000, and a sum beyond the
        // long range wraps around.
        this.endTime = startTime + duration;
        this.cues = cues;
    }
}
