/*
 * Holds a Context and a SchedulerConfig as given, in public final fields.
 */
package scheduling;

import android.content.Context;

public final class Scheduler {

    public final Context context;
    public final SchedulerConfig config;

    public Scheduler(Context context, SchedulerConfig config) {
        this.context = context;
        this.config = config;
    }
}
