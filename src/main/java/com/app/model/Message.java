package com.app.model;

/**
 * One chat message with a member. type is its row kind (MessageChatAdapter$IMsgViewType: incoming
 * or outgoing text and voice, the red packets, the image). sendType is its sending state here:
 * 1 sending, 2 sent, 3 failed; 0 for one the server gave.
 */
public class Message {

    private String id;
    private int type;
    private String content;
    private String audioUrl;
    private int audioTime;
    /** True once the incoming voice has been played here. */
    private boolean audioUnread;
    private String imageUrl;
    private long time;
    private int sendType;

    public Message(int type, String content) {
        this.type = type;
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public int getAudioTime() {
        return audioTime;
    }

    public boolean isAudioUnread() {
        return audioUnread;
    }

    public void setAudioUnread(boolean audioUnread) {
        this.audioUnread = audioUnread;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getTime() {
        return time;
    }

    public int getSendType() {
        return sendType;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }
}
