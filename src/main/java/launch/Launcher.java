/*
 * Launches something by name and reports a LaunchResult.
 */
package launch;

public interface Launcher {
    LaunchResult launch(String name);
}
