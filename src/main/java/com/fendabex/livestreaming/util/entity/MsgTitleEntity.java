/*
 * Holds a single title string with a plain getter and setter and no checks, so an unset title
 * reads as null.
 */
package com.fendabex.livestreaming.util.entity;

public class MsgTitleEntity {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
