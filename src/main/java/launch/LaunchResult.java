/*
 * Enum of launch results, with the single value SUCCESS.
 */
package launch;

public enum LaunchResult {
    SUCCESS
}
