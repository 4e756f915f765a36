/*
 * Update-check reply holding the download URL; Gson fills the field, which has no setter.
 */
package com.elteza.http.model;

public class AppUpdate {
    private String httpDownUrl;

    public String getHttpDownUrl() {
        return httpDownUrl;
    }
}
