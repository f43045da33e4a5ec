package com.app.widget.dialog;

/**
 * What the red packet dialog shows: the member's nickname and image, and the packet's words.
 */
public class RedPacketDialog$RedPacketInfo {

    public String nickName;
    public String content;
    public String imageUrl;
}
