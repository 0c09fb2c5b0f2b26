package com.eltevio.dgc.entity.api;

/**
 * Reply to a login (by account and password, or by a stored token): the user's profile.
 */
public class LoginAutoApi extends ResultApi {
    private String token;
    private String uid;
    private String name;
    private String phone;
    private String img_id;

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getImg_id() {
        return img_id;
    }
}
