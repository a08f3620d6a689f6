package com.torsatro.qcfx.sdk.I1llII;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK配置，来自 assets/qcfx_config.json
 */
public class I1II1 {

    // 原文、服务器地址、渠道类名
    public final String for_;
    public final String do_;
    public final String if_;
    // sdk_exit、exit_dialog
    public boolean case_;
    public boolean new_;

    public I1II1(String json) throws JSONException {
        JSONObject config = new JSONObject(json);
        for_ = json;
        do_ = config.getString("server_url");
        if_ = config.optString("channel");
        case_ = config.optBoolean("sdk_exit", true);
        new_ = config.optBoolean("exit_dialog");
    }
}
