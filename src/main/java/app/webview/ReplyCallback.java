/*
 * Callback that receives a call's result as an Outcome value.
 */
package app.webview;

public interface ReplyCallback {
    void deliver(outcome.Outcome outcome);
}
