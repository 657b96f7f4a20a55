package analytics;

/**
 * Empty type with no fields or methods.
 */
public final class EventSnapshot {
}
