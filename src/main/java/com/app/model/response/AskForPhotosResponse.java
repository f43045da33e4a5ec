/*
 * Reply to a photo request; adds an error type code to the base outcome.
 */
package com.app.model.response;

public class AskForPhotosResponse extends BaseResponse {

    private int errType;

    public int getErrType() {
        return errType;
    }
}
