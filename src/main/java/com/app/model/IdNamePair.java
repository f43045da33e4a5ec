/*
 * Mutable bean pairing an id with a display name, plus a position index that is filled in by a
 * setter.
 */
package com.app.model;

public class IdNamePair {

    private String id;
    private String name;
    private int index;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
