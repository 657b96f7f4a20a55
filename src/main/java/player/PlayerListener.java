/*
 * Callbacks for player changes: details, audio settings, media info, and cues either as a CueBatch
 * or as a plain list.
 */
package player;

import java.util.List;

public interface PlayerListener {

    void onDetailsChanged(PlayerDetails details);

    void onAudioSettingsChanged(AudioSettings audioSettings);

    void onCueBatch(text.CueBatch cueBatch);

    void onMediaInfoChanged(MediaInfo mediaInfo);

    void onCueList(List cues);
}
