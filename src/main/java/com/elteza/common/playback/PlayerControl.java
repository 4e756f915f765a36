package com.elteza.common.playback;

public interface PlayerControl {
    void seekTo(int pos);
    void pause();
    void stop();
    boolean isPlaying();
    void playNext();
    void setPlaylist(PlayList list);
    PlayList getPlaylist();

    void addListener(PlayerListener listener);
}
