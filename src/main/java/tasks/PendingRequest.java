/*
 * Empty marker type; the tests track its instances in a request queue.
 */
package tasks;

public final class PendingRequest {
}
