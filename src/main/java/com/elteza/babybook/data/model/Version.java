/*
 * Plain holder for one version-history entry: a title and its text content, each read and written
 * only through its getter and setter.
 */
package com.elteza.babybook.data.model;

/**
 * One entry of the version history.
 */
public class Version {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
