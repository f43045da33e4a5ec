/*
 * Reply to a paging request: the next page's full User records, list not copied.
 */
package com.app.model.response;

import com.app.model.User;

import java.util.ArrayList;

public class NextUsersResponse extends BaseResponse {

    private ArrayList<User> listUser;

    public ArrayList<User> getListUser() {
        return listUser;
    }
}
