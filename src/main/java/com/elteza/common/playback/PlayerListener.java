/*
 * Callbacks a player sends about progress, start, pause, seek, completion and the online sound now
 * playing.
 */
package com.elteza.common.playback;

import com.elteza.http.model.custom.OnlineSound;

public interface PlayerListener {
    void onProgress(int pro);
    boolean isLoading();
    void onStart();
    void onPause();
    void onSeek(int seek);
    void onComplete();
    void onSoundChanged(OnlineSound sound);
}
