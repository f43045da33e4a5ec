/*
 * Turns a long press into a dialog confirming the deletion of that row's notice.
 */
package com.app.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.app.widget.dialog.CommonDiaLog;

/**
 * A long press on a notice asks to confirm deleting it.
 */
class NotificationFragment$1 implements AdapterView.OnItemLongClickListener {

    final NotificationFragment fragment;

    NotificationFragment$1(NotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row's item goes to the delete listener; the dialog shows under the tag
        // "delNotice".
        CommonDiaLog.newInstance(2, new String[]{"删除通知", "确定删除这条通知吗？", "删除"},
                new NotificationDeleteListener(this, parent.getItemAtPosition(position)))
                .showDialog(fragment.getFragmentManager(), "delNotice");
        // Returning true consumes the press, so no ordinary click follows it.
        return true;
    }
}
