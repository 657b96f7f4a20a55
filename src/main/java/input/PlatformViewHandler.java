/*
 * Passes each method call unchanged to the handler held in a PlatformBridge's secondary field.
 */
package input;

import app.platform.PlatformBridge;

public final class PlatformViewHandler implements calls.MethodCallHandler {

    public final int kind;
    /**
     * Not final, so the target can be replaced after construction; when a call arrives it must be
     * a PlatformBridge whose secondary is a MethodCallHandler.
     */
    public Object target;

    public PlatformViewHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onMethodCall(core.MethodCall call, system.Result result) {
        ((calls.MethodCallHandler) ((PlatformBridge) target).secondary).onMethodCall(call, result);
    }
}
