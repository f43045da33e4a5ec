/*
 * Full member record that extends UserBase with profile texts, labels, a voice intro with its
 * length, an image list, a match-question count and online, follow and blacklist flags.
 * UserInfoResponse and NextUsersResponse deliver it. Only the follow and blacklist flags have
 * setters, so those two are the only fields that can change after loading.
 */
package com.app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A member with the details of the space page; the signed-in user is one too.
 */
public class User extends UserBase {

    private int gender;
    private int infoLevel;
    private String audioUrl;
    private int audioTime;
    private String infoText;
    private String moreInfoText;
    private ArrayList<String> listLable;
    private String matcherText;
    private int matchQaNum;
    private List<Image> listImage;
    private int onlineState;
    /**
     * Follow flag kept as an int, not a boolean; setIsFollow lets a follow result be stored
     * without loading the member again.
     */
    private int isFollow;
    /**
     * Blacklist flag as an int; its setter likewise records a blacklist change in place.
     */
    private int isBlackList;

    public int getGender() {
        return gender;
    }

    public int getInfoLevel() {
        return infoLevel;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public int getAudioTime() {
        return audioTime;
    }

    public String getInfoText() {
        return infoText;
    }

    public String getMoreInfoText() {
        return moreInfoText;
    }

    public ArrayList<String> getListLable() {
        return listLable;
    }

    public String getMatcherText() {
        return matcherText;
    }

    public int getMatchQaNum() {
        return matchQaNum;
    }

    public List<Image> getListImage() {
        return listImage;
    }

    public int getOnlineState() {
        return onlineState;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getIsBlackList() {
        return isBlackList;
    }

    public void setIsBlackList(int isBlackList) {
        this.isBlackList = isBlackList;
    }
}
