/*
 * Parses the SDK config JSON once. server_url is required, and its absence throws JSONException.
 * channel defaults to "", sdk_exit to true and exit_dialog to false.
 */
package com.torsatro.qcfx.sdk.config;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK配置，来自 assets/qcfx_config.json
 */
public class SdkConfig {

    /**
     * Raw text kept for Channel.initChannel, so a channel can read its own keys.
     */
    public final String json;
    /**
     * Endpoint names are appended to this without a separator, so it must end where a path name
     * can follow.
     */
    public final String serverUrl;
    public final String channel;
    /**
     * Left mutable; the test changes both flags at runtime to reach each exit branch.
     */
    public boolean sdkExit;
    public boolean exitDialog;

    public SdkConfig(String json) throws JSONException {
        JSONObject config = new JSONObject(json);
        this.json = json;
        serverUrl = config.getString("server_url");
        channel = config.optString("channel");
        sdkExit = config.optBoolean("sdk_exit", true);
        exitDialog = config.optBoolean("exit_dialog");
    }
}
