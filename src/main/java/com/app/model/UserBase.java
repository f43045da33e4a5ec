/*
 * Serializable core of a member: id, nickname, head image, level and status flags such as vip,
 * monthly and authentication. User extends it and NearbyUser wraps it. Only the head image and the
 * greeted flag have setters.
 */
package com.app.model;

import java.io.Serializable;

public class UserBase implements Serializable {

    private String id;
    private String nickName;
    private Image image;
    /**
     * Greeted flag held as a boolean, unlike NearbyUser's int isSayHello.
     */
    private boolean sayHello;
    private int isBeanUser;
    private int isVipUser;
    private int isMonthly;
    private int level;
    private int isAuthentication;

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public boolean isSayHello() {
        return sayHello;
    }

    public void setSayHello(boolean sayHello) {
        this.sayHello = sayHello;
    }

    public int getIsBeanUser() {
        return isBeanUser;
    }

    public int getIsVipUser() {
        return isVipUser;
    }

    public int getIsMonthly() {
        return isMonthly;
    }

    public int getLevel() {
        return level;
    }

    public int getIsAuthentication() {
        return isAuthentication;
    }
}
