package com.eltevio.dgc.entity.api;

/**
 * Reply to an image upload: the id the server gave the image.
 */
public class CommUpImgApi extends ResultApi {
    private String img_id;

    public String getImg_id() {
        return img_id;
    }
}
