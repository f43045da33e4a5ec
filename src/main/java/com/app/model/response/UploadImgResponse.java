/*
 * Reply to an image upload, carrying the resulting Image record.
 */
package com.app.model.response;

import com.app.model.Image;

public class UploadImgResponse extends BaseResponse {

    private Image image;

    public Image getImage() {
        return image;
    }
}
