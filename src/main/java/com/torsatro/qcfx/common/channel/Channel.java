/*
 * Abstract base for a distribution channel. A subclass runs init, login, logout, payment, role
 * reporting and exit against its own SDK, and reports each outcome through the
 * ChannelCallBackListener passed in. The lifecycle hooks do nothing by default, so a subclass
 * overrides only the ones it needs. SdkLogic creates the subclass by reflection, hands it the raw
 * config text, then drives it with the game's calls.
 */
package com.torsatro.qcfx.common.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import java.util.HashMap;

/**
 * 渠道基类：每个渠道实现登录、支付、上报等接口，生命周期方法按需覆盖。
 */
public abstract class Channel {

    /**
     * SdkLogic.createChannel looks up exactly this public single-Context constructor by
     * reflection, so a subclass without it is never created and the SDK runs with no channel.
     */
    public Channel(Context context) {
    }

    public abstract void init(Activity activity, HashMap<String, Object> info, ChannelCallBackListener cb);

    public abstract void login(Activity activity, HashMap<String, Object> info, ChannelCallBackListener cb);

    public abstract void logout(Activity activity, ChannelCallBackListener cb);

    /**
     * info is the JSON text of the server's order "data" object, as PayObserver passes it on.
     */
    public abstract void pay(Activity activity, String info, ChannelCallBackListener channelCallBacklistener);

    public abstract void reportRoleInfo(Activity activity, String info, ChannelCallBackListener channelCallBacklistener);

    public abstract String getSdkPlatform(Context context);

    public abstract void initChannel(String jobj);

    public abstract void exit(Activity activity, int keyCode, KeyEvent event, ChannelCallBackListener cb);

    public abstract boolean isNeedUploadRealNameInfo();

    // 支付时额外传给服务器的渠道参数
    public String getPaymentAdditionalParameters() {
        return "";
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    public void onStart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }
}
