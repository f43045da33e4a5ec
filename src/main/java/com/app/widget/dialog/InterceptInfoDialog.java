package com.app.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

/**
 * Tells a viewer whose own profile is too thin that the member's full intro needs a fuller
 * profile.
 */
public class InterceptInfoDialog extends BaseDialog {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setTitle("完善资料")
                .setMessage("完善你的资料后才能查看Ta的更多介绍").setPositiveButton("知道了", null).create();
    }
}
