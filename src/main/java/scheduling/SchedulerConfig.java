/*
 * Empty configuration type for Scheduler.
 */
package scheduling;

public final class SchedulerConfig {
}
