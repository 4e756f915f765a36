package com.elteza.http.model.custom;

/**
 * One sound: type "local" plays from the app's assets, any other type from the server.
 */
public class OnlineSound {
    private String title;
    private String path;
    private String type;

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public String getType() {
        return type;
    }
}
