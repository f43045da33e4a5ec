package com.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.app.api.RequestManager;
import com.app.db.MessageDao;
import com.app.model.Message;
import com.app.model.UserBase;
import com.app.model.request.GetMessagesRequest;
import com.app.model.request.SendMsgRequest;
import com.app.model.request.SendVoiceRequest;
import com.app.model.response.GetMessagesResponse;
import com.app.model.response.SendMsgResponse;
import com.app.ui.activity.MessageChatActivity;
import com.app.ui.adapter.MessageChatAdapter;
import com.app.util.ToastUtil;
import com.app.util.voice.VoiceFileCache;
import com.base.util.file.FileUtil;
import com.base.util.net.ApiCallback;
import com.base.util.text.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * The conversation with a member: what MessageDao keeps of it at once, then all of it once the
 * member's messages from the server are kept too. Sends a message whose row is marked sending,
 * then sent or failed.
 */
public class MessageContenFragment extends Fragment implements ApiCallback {

    private UserBase member;
    private MessageChatAdapter adapter;

    public static MessageContenFragment newInstance(UserBase member) {
        MessageContenFragment fragment = new MessageContenFragment();
        Bundle args = new Bundle();
        args.putSerializable("userBase", member);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        member = (UserBase) getArguments().getSerializable("userBase");
        adapter = new MessageChatAdapter((MessageChatActivity) getActivity(), member,
                MessageDao.getInstance().getMessages(member.getId()));
        ListView listView = new ListView(getActivity());
        listView.setAdapter(adapter);
        RequestManager.getInstance().sendRequest(new GetMessagesRequest(member.getId()), GetMessagesResponse.class, this);
        return listView;
    }

    @Override
    public void onDestroyView() {
        RequestManager.getInstance().removeRequest(this, "/msg/getMessages");
        super.onDestroyView();
    }

    /**
     * Sends the text of the message whose position came last into the adapter's sending ones.
     */
    public void sendMsgToServer(String content) {
        RequestManager.getInstance().sendRequest(new SendMsgRequest(member.getId(), content), SendMsgResponse.class,
                new SendCallback(adapter.getSendingPosition(), null));
    }

    /**
     * Sends the voice file of the message whose position came last into the adapter's sending
     * ones.
     */
    public void sendMsgToServer(File file, int audioTime) {
        SendCallback callback = new SendCallback(adapter.getSendingPosition(), file);
        try {
            RequestManager.getInstance().sendRequest(new SendVoiceRequest(member.getId(), new FileInputStream(file),
                    file.getName(), audioTime), SendMsgResponse.class, callback);
        } catch (FileNotFoundException e) {
            callback.onFailure(null, e, 0, null);
        }
    }

    @Override
    public void onResponeStart(String apiName) {
    }

    @Override
    public void onLoading(String apiName, long count, long current) {
    }

    @Override
    public void onSuccess(String apiName, Object response) {
        MessageDao.getInstance().saveMessages(member.getId(), ((GetMessagesResponse) response).getListMessage());
        adapter.setMessages(MessageDao.getInstance().getMessages(member.getId()));
    }

    @Override
    public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
        ToastUtil.show(StringUtils.isEmpty(strMsg) ? "获取消息失败" : strMsg);
    }

    /**
     * Hears the sending of the message at position: sent, the server's copy is kept in its place
     * (a voice's file is remembered under the server's name for it); failed, it is marked so.
     */
    private class SendCallback implements ApiCallback {
        final int position;
        final File file;

        SendCallback(int position, File file) {
            this.position = position;
            this.file = file;
        }

        public void onResponeStart(String apiName) {
        }

        public void onLoading(String apiName, long count, long current) {
        }

        public void onSuccess(String apiName, Object response) {
            Message sent = ((SendMsgResponse) response).getMessage();
            Message message = adapter.getItem(position);
            if (file != null) {
                VoiceFileCache.getInstance().put(FileUtil.getFileName(sent.getAudioUrl()), file.getPath());
            }
            MessageDao.getInstance().replace(message.getId(), member.getId(), sent);
            message.setSendType(2);
            adapter.onSendFinish(position);
        }

        public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
            Message message = adapter.getItem(position);
            MessageDao.getInstance().updateSendType(message.getId(), 3);
            message.setSendType(3);
            adapter.onSendFinish(position);
        }
    }
}
