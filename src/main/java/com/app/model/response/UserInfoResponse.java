/*
 * Reply to a details request, carrying the member's full User record.
 */
package com.app.model.response;

import com.app.model.User;

public class UserInfoResponse extends BaseResponse {

    private User user;

    public User getUser() {
        return user;
    }
}
