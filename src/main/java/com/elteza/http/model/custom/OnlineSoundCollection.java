/*
 * One titled group of sounds as the server returns it; getSounds is null when the reply omits the
 * list, which is why callers check it.
 */
package com.elteza.http.model.custom;

import java.util.List;

public class OnlineSoundCollection {
    private String title;
    private List<OnlineSound> sounds;

    public String getTitle() {
        return title;
    }

    public List<OnlineSound> getSounds() {
        return sounds;
    }
}
