/*
 * Receives a decoded method call and answers it through the given Result.
 */
package calls;

public interface MethodCallHandler {
    void onMethodCall(core.MethodCall call, system.Result result);
}
