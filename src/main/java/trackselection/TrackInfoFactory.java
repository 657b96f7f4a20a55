/*
 * Turns a renderer index, a group and per-track support values into a frozen list of tracks.
 */
package trackselection;

public interface TrackInfoFactory {
    collect.FrozenArrayList createTracks(int rendererIndex, player.TrackGroupData group, int[] support);
}
