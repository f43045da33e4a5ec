package com.app.widget.viewflow;

import com.app.model.UserBase;

/**
 * Told when a SayHelloView's greeting has succeeded.
 */
public interface OnSayHelloCompleteListener {

    void onSayHelloComplete(int position, UserBase user);
}
