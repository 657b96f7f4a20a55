/*
 * Empty configuration type with no fields or behavior of its own.
 */
package work;

public final class WorkConfiguration {
}
