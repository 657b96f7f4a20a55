/*
 * Enum with the single constant DEFAULT.
 */
package audio;

public enum OffloadMode {
    DEFAULT
}
