/*
 * Shows the message from its arguments with one closing button. When a thumbnail URL was given, a
 * head image loaded into a view is added as well.
 */
package com.app.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ImageView;

import com.app.AAHLApplication;
import com.base.util.image.ImageLoaderUtil;

/**
 * The member's contact message after a greeting, with the member's head image where there is one.
 */
public class ShowContactDialog extends BaseDialog {

    public static ShowContactDialog newInstance(String thumbUrl, String msg) {
        ShowContactDialog dialog = new ShowContactDialog();
        Bundle args = new Bundle();
        args.putString("thumbUrl", thumbUrl);
        args.putString("msg", msg);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString("msg")).setPositiveButton("知道了", null);
        String thumbUrl = getArguments().getString("thumbUrl");
        // Only null skips the image; an empty string still builds the view and asks the head image
        // loader for it.
        if (thumbUrl != null) {
            ImageView head = new ImageView(getActivity());
            // Loads at 120 by 120 through the head image loader, unlike the 200 by 200 in
            // RedPacketDialog.
            AAHLApplication.getInstance().getHeadImageLoader().loadImage(thumbUrl,
                    ImageLoaderUtil.getImageListener(head, null, null), 120, 120, true);
            builder.setView(head);
        }
        return builder.create();
    }
}
