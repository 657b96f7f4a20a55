/*
 * Empty type, used as an event payload in the listener tests.
 */
package text;

public final class CueBatch {
}
