/*
 * One entry of the nearby list: the member's UserBase, a distance text, a row type and an int
 * greeted flag, which is the only field that can be set after loading.
 */
package com.app.model;

public class NearbyUser {

    private int type;
    private String distance;
    private UserBase userBase;
    private int isSayHello;

    public int getType() {
        return type;
    }

    public String getDistance() {
        return distance;
    }

    public UserBase getUserBase() {
        return userBase;
    }

    public int getIsSayHello() {
        return isSayHello;
    }

    public void setIsSayHello(int isSayHello) {
        this.isSayHello = isSayHello;
    }
}
