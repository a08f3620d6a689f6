/*
 * User returned by the server login and parsed by Gson from its "data" object; JSON "user_id"
 * fills userId, and token maps by field name.
 */
package com.torsatro.qcfx.common.model;

import com.google.gson.annotations.SerializedName;

public class UserInfoBean {

    @SerializedName("user_id")
    private String userId;
    private String token;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
