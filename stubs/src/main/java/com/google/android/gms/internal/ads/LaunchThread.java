// Stub for outside code that is not here, the launch thread: hands the context and name to the target.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class LaunchThread extends Thread {

    private final launch.LaunchTarget target;
    private final Context context;
    private final String name;

    public LaunchThread(launch.LaunchTarget target, Context context, String name) {
        this.target = target;
        this.context = context;
        this.name = name;
    }

    @Override
    public void run() {
        target.launch(context, name);
    }
}
