/*
 * Reply to the nearby query: a list of NearbyUser entries, returned directly, not copied.
 */
package com.app.model.response;

import com.app.model.NearbyUser;

import java.util.ArrayList;

public class GetNearbyUserResponse extends BaseResponse {

    private ArrayList<NearbyUser> listUser;

    public ArrayList<NearbyUser> getListUser() {
        return listUser;
    }
}
