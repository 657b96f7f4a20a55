/*
 * Empty audio settings type passed to PlayerListener.
 */
package player;

public final class AudioSettings {
}
