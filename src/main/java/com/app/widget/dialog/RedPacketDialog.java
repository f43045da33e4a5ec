/*
 * Builds an alert from the info object held on the instance. builder makes the title, message and
 * image part, which RedPacketDialogV2 reuses with its own buttons; this class adds only a close
 * button.
 */
package com.app.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ImageView;

import com.app.AAHLApplication;
import com.base.util.image.ImageLoaderUtil;
import com.base.util.text.StringUtils;

/**
 * A member's red packet: the member's image, nickname and the packet's words.
 */
public class RedPacketDialog extends BaseDialog {

    RedPacketDialog$RedPacketInfo info;

    public static RedPacketDialog newInstance(RedPacketDialog$RedPacketInfo info) {
        RedPacketDialog dialog = new RedPacketDialog();
        dialog.info = info;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return builder().setNegativeButton("关闭", null).create();
    }

    AlertDialog.Builder builder() {
        ImageView image = new ImageView(getActivity());
        // With no image URL, the empty ImageView is still set as the view; otherwise the image
        // loads into it at 200 by 200.
        if (!StringUtils.isEmpty(info.imageUrl)) {
            AAHLApplication.getInstance().getImageLoader().loadImage(info.imageUrl,
                    ImageLoaderUtil.getImageListener(image, null, null), 200, 200);
        }
        return new AlertDialog.Builder(getActivity()).setTitle(info.nickName).setMessage(info.content).setView(image);
    }
}
