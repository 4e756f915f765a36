package com.elteza.common.playback;

import com.elteza.http.model.custom.OnlineSound;

import java.util.ArrayList;
import java.util.List;

/**
 * The sounds to play, in order, and which of them is current.
 */
public class PlayList {
    public enum RepeatMode {
        NONE, REPEAT, SHUFFLE_AND_REPEAT
    }

    private final List<OnlineSound> sounds;
    private final RepeatMode repeatMode = RepeatMode.NONE;
    private int current;

    public PlayList(List<OnlineSound> sounds) {
        this.sounds = new ArrayList<>(sounds);
    }

    public boolean isEmpty() {
        return sounds.isEmpty();
    }

    public OnlineSound getCurrent() {
        return sounds.isEmpty() ? null : sounds.get(current);
    }

    public boolean hasNext() {
        return current < sounds.size() - 1;
    }

    /**
     * After the last sound it starts again from the first.
     */
    public void moveNext() {
        current = hasNext() ? current + 1 : 0;
    }

    public void skipTo(int index) {
        if (index >= 0 && index < sounds.size()) {
            current = index;
        }
    }

    public RepeatMode getRepeatMode() {
        return repeatMode;
    }
}
