package com.app.model;

/**
 * A notice the server keeps for the signed-in user.
 */
public class Notice {

    private String id;
    private String content;

    /**
     * What the notice list shows.
     */
    @Override
    public String toString() {
        return content;
    }
}
