package com.app.model;

import java.io.Serializable;

/**
 * Serializable image record with a full URL, a thumbnail URL and an int main flag; only the full
 * URL can be changed after loading.
 */
public class Image implements Serializable {

    private String imageUrl;
    private String thumbnailUrl;
    private int isMain;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public int getIsMain() {
        return isMain;
    }
}
