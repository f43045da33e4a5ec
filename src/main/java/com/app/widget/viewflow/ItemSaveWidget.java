/*
 * A vertical container holding three save-button rows, of which showItem makes exactly one visible
 * at a time. Each row is a SaveItemHolder whose root view is a child here and carries the holder
 * as its tag, which is how the methods reach the holder from a child index.
 */
package com.app.widget.viewflow;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.base.util.Logger;

public class ItemSaveWidget extends LinearLayout{
    private Context context;

    public ItemSaveWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public ItemSaveWidget(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init(){
        this.setOrientation(LinearLayout.VERTICAL);
        this.setBackgroundColor(Color.parseColor("#f0f0f0"));


        // Rows are added hidden at positions 0 to 2, so valid indexes for the methods below are 0,
        // 1 and 2; any other index gives a null child.
        for (int i = 0; i<3; i++){
            SaveItemHolder holder = new SaveItemHolder(this, context);
            View view = holder.getView();
            view.setVisibility(View.GONE);
            this.addView(view, i);
        }
    }

    public void setItemClickListener(int index, OnClickListener listener){
        View view = getChildAt(index);
        SaveItemHolder holder = (SaveItemHolder)view.getTag();
        holder.setSaveClickListener(listener);
    }

    public void showItem(boolean isEnable, int index) {
        if(Logger.DEBUG) Logger.log("test", "index="+index);
        for (int i = 0; i < 3; i++) {
            View view = getChildAt(i);
            SaveItemHolder holder = (SaveItemHolder) view.getTag();
            holder.getView().setVisibility(GONE);
        }
        View view = getChildAt(index);
        SaveItemHolder holder = (SaveItemHolder)view.getTag();
        holder.getView().setVisibility(View.VISIBLE);
        holder.setSaveEnabled(isEnable);
    }
}
