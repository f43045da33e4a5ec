package com.app.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.app.widget.dialog.CommonDiaLog;

/**
 * A long press on a notice asks to confirm deleting it.
 */
class NotificationFragment$1 implements AdapterView.OnItemLongClickListener {

    final NotificationFragment this$0;

    NotificationFragment$1(NotificationFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        CommonDiaLog.newInstance(2, new String[]{"删除通知", "确定删除这条通知吗？", "删除"},
                new NotificationDeleteListener(this, parent.getItemAtPosition(position)))
                .showDialog(this$0.getFragmentManager(), "delNotice");
        return true;
    }
}
