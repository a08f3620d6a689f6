/*
 * Outcome of a login. Success is decided only by data being non-null, so the two-argument
 * constructor with null data still counts as a failure.
 */
package com.torsatro.qcfx.common.result;

import java.util.Map;

/**
 * 登录结果：带数据的为成功，只带消息的为失败。
 */
public class LoginResult {

    private final String data;
    private final Map<String, String> extInfo;
    private final String msg;

    public LoginResult(String data, Map<String, String> extInfo) {
        this.data = data;
        this.extInfo = extInfo;
        // A success carries an empty message instead of null.
        this.msg = "";
    }

    public LoginResult(String msg) {
        this.data = null;
        // A failure has no extra info, so callers must check isSuccess before reading it.
        this.extInfo = null;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return data != null;
    }

    public String getData() {
        return data;
    }

    public Map<String, String> getExtInfo() {
        return extInfo;
    }

    public String getMsg() {
        return msg;
    }
}
