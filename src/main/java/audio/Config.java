/*
 * Empty configuration type with no fields or behaviour.
 */
package audio;

public final class Config {
}
