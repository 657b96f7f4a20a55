/*
 * Empty parameter type passed with a start token to startWork.
 */
package runtime;

public final class ExtraParams {
}
