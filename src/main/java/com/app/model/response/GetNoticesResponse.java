/*
 * Reply carrying the signed-in user's notices as a list returned without copying.
 */
package com.app.model.response;

import com.app.model.Notice;

import java.util.ArrayList;

public class GetNoticesResponse extends BaseResponse {

    private ArrayList<Notice> listNotice;

    public ArrayList<Notice> getListNotice() {
        return listNotice;
    }
}
