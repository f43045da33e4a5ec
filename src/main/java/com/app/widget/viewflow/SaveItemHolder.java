/*
 * Inflates one save row and exposes its root view and save button to ItemSaveWidget, which toggles
 * the button's enabled state and background and attaches click listeners.
 */
package com.app.widget.viewflow;

import android.content.Context;
import android.view.View;

import com.app.IdRes;
import com.app.DrawableRes;
import com.app.LayoutRes;

/**
 * 保存按钮条目
 */
public class SaveItemHolder {

    final ItemSaveWidget widget;
    View root, saveButton;

    public SaveItemHolder(ItemSaveWidget widget, Context context) {
        this.widget = widget;
        root = View.inflate(context, LayoutRes.save_item_layout, null);
        saveButton = root.findViewById(IdRes.save);
        // ItemSaveWidget reads this tag back from the child view to reach the holder, so the tag
        // must stay this object.
        root.setTag(this);
    }

    void setSaveEnabled(boolean isEnable) {
        if (isEnable) {
            saveButton.setEnabled(true);
            saveButton.setBackgroundResource(DrawableRes.login_shape);
        } else {
            saveButton.setEnabled(false);
            saveButton.setBackgroundResource(DrawableRes.btn_save_enable_shape);
        }
    }

    void setSaveClickListener(View.OnClickListener listener){
        saveButton.setOnClickListener(listener);
    }

    public View getView() {
        return root;
    }
}
