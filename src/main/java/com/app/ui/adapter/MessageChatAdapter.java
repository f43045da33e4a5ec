/*
 * Maps each message onto one of three row layouts and binds it by message type. getItemViewType
 * picks the layout and getView fills it. getView clears what a recycled row carries, then sets the
 * text, links, voice length, red packet clicks or blurred image, and on outgoing rows the sending
 * and failed marks. locSendMessageIndexs holds the positions being sent: getSendingPosition reads
 * the last one and onSendFinish removes one. As an ApiCallback, the adapter shows a loading dialog
 * for a head image upload and stores the returned image on the current user.
 */
package com.app.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.a.ImageContainer;
import com.a.a.a.ImageListener;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.app.AAHLApplication;
import com.app.DrawableRes;
import com.app.IdRes;
import com.app.R;
import com.app.model.Image;
import com.app.model.Message;
import com.app.model.UserBase;
import com.app.model.response.UploadImgResponse;
import com.app.ui.activity.MessageChatActivity;
import com.app.util.ToastUtil;
import com.base.util.image.ImageLoaderUtil;
import com.base.util.net.ApiCallback;
import com.base.util.text.StringUtils;

import java.util.ArrayList;

/**
 * The rows of a conversation with a member: texts (their links open as RedirectURLSpan), voices,
 * the two red packets and the blurred image; an outgoing row shows its sending or, failed, the
 * icon that sends it again. It also hears the upload of the head image that a link asks for.
 */
public class MessageChatAdapter extends BaseAdapter implements ApiCallback {

    /**
     * The index is the view type from getItemViewType: 0 incoming, 1 outgoing, 2 image.
     * getViewTypeCount returns the length, 3.
     */
    private static final int[] LAYOUTS = {R.layout.message_chat_item_left, R.layout.message_chat_item_right,
            R.layout.message_chat_item_image};

    final MessageChatActivity context;
    private final UserBase member;
    private ArrayList<Message> messages;
    /** The positions of the messages being sent, the last one started last. */
    final ArrayList<Integer> locSendMessageIndexs = new ArrayList<Integer>();
    int mMsgType;
    int currentPlayVoicePosition = -1;
    AnimationDrawable currentAnimDrawable;
    TextView currentPlayAnimView;
    TextView currentRightPlayAnimView;
    Drawable defaultDrawable;
    Drawable defaultRightDrawable;
    boolean onStateChange;
    boolean hasRedPacketUse;
    int returnUploadType;

    public MessageChatAdapter(MessageChatActivity context, UserBase member, ArrayList<Message> messages) {
        this.context = context;
        this.member = member;
        this.messages = messages;
        defaultDrawable = context.getResources().getDrawable(R.drawable.voice_wave01);
        defaultRightDrawable = context.getResources().getDrawable(R.drawable.voice_wave01);
        // The activity keeps one end-of-play runnable, so the last adapter built replaces any
        // earlier one.
        context.setOnPlayEnd(new MessageChatAdapter$12(this));
    }

    public void setMessages(ArrayList<Message> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    public int getSendingPosition() {
        // Reads the entry added last; with [4, 7] it returns 7. With an empty list, get(-1) throws
        // IndexOutOfBoundsException.
        return locSendMessageIndexs.get(locSendMessageIndexs.size() - 1);
    }

    /**
     * The sending of the message at position has ended.
     */
    public void onSendFinish(int position) {
        // Boxing picks remove(Object), which removes the value: with [4, 7], onSendFinish(7)
        // removes 7 rather than the element at index 7.
        locSendMessageIndexs.remove(Integer.valueOf(position));
        notifyDataSetChanged();
    }

    void addWriteCardDescMessage(String desc) {
        // Added as an incoming text, so it renders with its links made clickable.
        messages.add(new Message(MessageChatAdapter$IMsgViewType.IMVT_COM_MSG, desc));
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Message getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return LAYOUTS.length;
    }

    @Override
    public int getItemViewType(int position) {
        int type = getItem(position).getType();
        // Outgoing text and voice share layout 1, the image uses 2, and every other type, red
        // packets included, falls to 0.
        if (type == MessageChatAdapter$IMsgViewType.IMVT_TO_MSG || type == MessageChatAdapter$IMsgViewType.IMVT_TO_VOICE_MSG) {
            return 1;
        }
        return type == MessageChatAdapter$IMsgViewType.IMVT_COM_IMAGE_MSG ? 2 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Message message = getItem(position);
        int type = message.getType();
        int viewType = getItemViewType(position);
        // A recycled view always has the same view type as this position, so its layout matches
        // LAYOUTS[viewType].
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(LAYOUTS[viewType], parent, false);
        if (viewType == 2) {
            bindHead(view, position);
            ImageView image = (ImageView) view.findViewById(R.id.msg_image);
            // Setting the placeholder first stops a recycled row from showing the previous image
            // while the new one loads.
            image.setImageResource(DrawableRes.download_image_bg_0);
            // Loads at most 200x200; BlurImageListener passes a copy to the $7 listener before
            // showing it.
            AAHLApplication.getInstance().getImageLoader().loadImage(message.getImageUrl(),
                    new BlurImageListener(image, new MessageChatAdapter$7(this)), 200, 200);
            image.setOnClickListener(new MessageChatAdapter$5(this));
            view.findViewById(R.id.msg_buy).setOnClickListener(new MessageChatAdapter$6(this));
            return view;
        }
        TextView content = (TextView) view.findViewById(R.id.msg_content);
        // A recycled row may carry drawables, a link movement method or a click listener from
        // another message type, so all three are cleared first.
        content.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        content.setMovementMethod(null);
        content.setOnClickListener(null);
        boolean voice = type == MessageChatAdapter$IMsgViewType.IMVT_COM_VOICE_MSG || type == MessageChatAdapter$IMsgViewType.IMVT_TO_VOICE_MSG;
        if (voice) {
            // The length gets two quote marks, so an audio time of 5 shows as 5''.
            content.setText(message.getAudioTime() + "''");
            content.setTag(IdRes.tag_position, position);
            content.setOnClickListener(new MessageChatAdapter$10(this, type, message.getAudioUrl(), position));
        } else if (type == MessageChatAdapter$IMsgViewType.IMVT_COM_MSG || type == MessageChatAdapter$IMsgViewType.IMVT_TO_MSG) {
            content.setText(withRedirectLinks(message.getContent()));
            // Without LinkMovementMethod the RedirectURLSpans would not receive taps.
            content.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            content.setText(message.getContent());
            // Only the two red packet types get a click; any other type shows plain text.
            if (type == MessageChatAdapter$IMsgViewType.IMVT_COM_RED_PACKET) {
                content.setOnClickListener(new MessageChatAdapter$8(this, member, message.getContent()));
            } else if (type == MessageChatAdapter$IMsgViewType.IMVT_COM_RED_PACKET_TEXT) {
                content.setOnClickListener(new MessageChatAdapter$9(this, member));
            }
        }
        if (viewType == 1) {
            if (voice) {
                content.setCompoundDrawablesWithIntrinsicBounds(null, null, defaultRightDrawable, null);
            }
            // sendType 1 shows the sending mark and 3 shows the failed icon; any other value, such
            // as 2, hides both.
            view.findViewById(R.id.msg_sending).setVisibility(message.getSendType() == 1 ? View.VISIBLE : View.GONE);
            ImageView fail = (ImageView) view.findViewById(R.id.msg_fail);
            fail.setVisibility(message.getSendType() == 3 ? View.VISIBLE : View.GONE);
            // The message is the icon's plain tag and its position goes under a keyed tag; the
            // retry listener depends on whether the message is a voice.
            fail.setTag(message);
            fail.setTag(IdRes.tag_msg_position, position);
            fail.setOnClickListener(voice ? new MessageChatAdapter$2(this) : new MessageChatAdapter$1(this));
        } else {
            bindHead(view, position);
            ImageView unread = (ImageView) view.findViewById(R.id.msg_unread);
            unread.setVisibility(!voice ? View.GONE : message.isAudioUnread() ? View.INVISIBLE : View.VISIBLE);
            if (voice) {
                content.setCompoundDrawablesWithIntrinsicBounds(defaultDrawable, null, null, null);
                content.setTag(IdRes.tag_unread_view, unread);
                content.setTag(IdRes.tag_is_unread, message.isAudioUnread());
            }
        }
        return view;
    }

    /**
     * Used for incoming and image rows only, and each of them shows the member's head. The
     * placeholder is set first so a recycled row or a missing thumbnail never shows another image;
     * the thumbnail is fetched at 80x80 only when its URL is not empty.
     */
    private void bindHead(View view, int position) {
        ImageView head = (ImageView) view.findViewById(R.id.msg_head);
        head.setImageResource(DrawableRes.member_head_def);
        Image image = member.getImage();
        if (image != null && !StringUtils.isEmpty(image.getThumbnailUrl())) {
            AAHLApplication.getInstance().getImageLoader().loadImage(image.getThumbnailUrl(),
                    ImageLoaderUtil.getImageListener(head, null, null), 80, 80);
        }
        head.setOnClickListener(new MessageChatAdapter$ImageClick(this, context, position));
    }

    /**
     * The text of the HTML with each link as a RedirectURLSpan.
     */
    private CharSequence withRedirectLinks(String html) {
        // Html.fromHtml turns anchors into URLSpans. getSpans returns an array, so removing spans
        // inside the loop is fine. Each span is swapped for a RedirectURLSpan over the same range,
        // so a link covering characters 3 to 8 keeps 3 to 8.
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(html));
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            // Exclusive on both ends, so text inserted at the edges stays outside the link.
            text.setSpan(new MessageChatAdapter$RedirectURLSpan(this, span.getURL()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /** The head image upload that a link asked for. */
    @Override
    public void onResponeStart(String apiName) {
        context.showLoadingDialog("上传头像中...");
        // Backing out of the dialog hands the API name to the $11 listener.
        context.getLoadingDialog().setOnBackCancelListener(new MessageChatAdapter$11(this, apiName));
    }

    @Override
    public void onLoading(String apiName, long count, long current) {
    }

    @Override
    public void onSuccess(String apiName, Object response) {
        context.dismissLoadingDialog();
        // The image is stored only when a user is signed in; the success toast shows either way.
        if (AAHLApplication.getInstance().getCurrentUser() != null) {
            AAHLApplication.getInstance().getCurrentUser().setImage(((UploadImgResponse) response).getImage());
        }
        ToastUtil.show("上传头像成功");
    }

    @Override
    public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
        context.dismissLoadingDialog();
        // The server's message is preferred, and the default text is shown only when it is empty.
        ToastUtil.show(StringUtils.isEmpty(strMsg) ? "上传头像失败" : strMsg);
    }

    /**
     * Shows a copy of the loaded image that the listener has blurred first.
     */
    static class BlurImageListener implements ImageListener {
        private final ImageView view;
        private final Response.Listener<Bitmap> blur;

        BlurImageListener(ImageView view, Response.Listener<Bitmap> blur) {
            this.view = view;
            this.blur = blur;
        }

        /**
         * On error the placeholder set in getView stays.
         */
        public void onErrorResponse(VolleyError error) {
        }

        public void onResponse(ImageContainer response, boolean isImmediate) {
            // A null bitmap leaves the placeholder in place.
            if (response.getBitmap() != null) {
                // A mutable ARGB_8888 copy lets the blur listener change pixels without touching
                // the loader's bitmap.
                Bitmap bitmap = response.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
                blur.onResponse(bitmap);
                view.setImageBitmap(bitmap);
            }
        }
    }
}
