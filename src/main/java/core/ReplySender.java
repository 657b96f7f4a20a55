/*
 * Single-method interface for sending one reply object back to a message's sender.
 */
package core;

/** Handed in by the host with each message; takes the one answer to it. */
public interface ReplySender {
    void send(Object reply);
}
