/*
 * Integer view-type codes for chat rows, told apart by value alone, so a new code must not reuse
 * an existing number. In the voice listeners, IMVT_COM_VOICE_MSG is drawn with a left-side icon
 * and IMVT_TO_VOICE_MSG with a right-side one. The values leave gaps, for example 13 to 17 and 28
 * to 30.
 */
package com.app.ui.adapter;

public interface MessageChatAdapter$IMsgViewType
{

    public static final int IMVT_COM_BOTTLE_MSG = 5;
    public static final int IMVT_COM_BUTLER_TEXT = 31;
    public static final int IMVT_COM_GIFT_TEXT = 27;
    public static final int IMVT_COM_IMAGE_CLEAR_MSG = 21;
    public static final int IMVT_COM_IMAGE_MSG = 18;
    public static final int IMVT_COM_IMAGE_REAL = 22;
    public static final int IMVT_COM_MSG = 1;
    public static final int IMVT_COM_NEW_THING_MSG = 7;
    public static final int IMVT_COM_QA_MSG = 8;
    public static final int IMVT_COM_QA_UNLOCK_MSG = 11;
    public static final int IMVT_COM_RECOMMEND_USER_MSG = 19;
    public static final int IMVT_COM_RED_PACKET = 23;
    public static final int IMVT_COM_RED_PACKET_TEXT = 26;
    public static final int IMVT_COM_VOICE_BOTTLE_MSG = 6;
    public static final int IMVT_COM_VOICE_MSG = 2;
    public static final int IMVT_TO_HELP_ANSWER_MSG = 10;
    public static final int IMVT_TO_HELP_QUESTION_MSG = 9;
    public static final int IMVT_TO_MSG = 3;
    public static final int IMVT_TO_NEW_THING_MSG = 12;
    public static final int IMVT_TO_VOICE_MSG = 4;
}
