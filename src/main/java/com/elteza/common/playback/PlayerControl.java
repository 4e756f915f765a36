/*
 * Commands for a playlist-based player: transport control, seeking, playlist access and listener
 * registration.
 */
package com.elteza.common.playback;

public interface PlayerControl {
    void seekTo(int pos);
    void pause();
    void play();
    void release();
    boolean isPlaying();
    void playNext();
    void setPlaylist(PlayList list);
    PlayList getPlaylist();

    void addListener(PlayerListener listener);
}
