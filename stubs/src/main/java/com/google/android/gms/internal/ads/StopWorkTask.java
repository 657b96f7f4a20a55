// Stub for outside code that is not here, the stop-work task: stops the token's work in the processor.
package com.google.android.gms.internal.ads;

import app.platform.StartToken;

import workmanager.WorkProcessor;

public final class StopWorkTask implements Runnable {

    private final WorkProcessor processor;
    private final StartToken token;
    private final int reason;

    public StopWorkTask(WorkProcessor processor, StartToken token, boolean stopInForeground, int reason) {
        this.processor = processor;
        this.token = token;
        this.reason = reason;
    }

    @Override
    public void run() {
        processor.stopWork(token, reason);
    }
}
