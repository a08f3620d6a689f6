/*
 * Handles the server's reply to a log-off request. Code 0 calls SdkLogic.logout(true), which
 * clears the user, stores LOG_OFF as "true" and notifies the channel and the game. Any other code,
 * or a missing code, shows the server's message as a toast. A network error shows its message, and
 * a null message appears as "null".
 */
package com.torsatro.qcfx.sdk.logic;

import android.app.Activity;
import android.widget.Toast;

import com.torsatro.qcfx.sdk.utils.ToastUtils;

import io.reactivex.observers.DisposableObserver;

import org.json.JSONObject;

/**
 * 注销结果：成功则退出登录并记为已注销，否则提示服务器消息。
 */
public class LogOffObserver extends DisposableObserver<JSONObject> {

    private final SdkLogic logic;

    public LogOffObserver(SdkLogic logic, SdkLogic listenerLogic, Activity activity) {
        this.logic = logic;
    }

    @Override
    public void onNext(JSONObject reply) {
        if (reply.optInt("code", -1) == 0) {
            logic.logout(true);
        } else {
            ToastUtils.show(reply.optString("msg"), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.show("" + e.getMessage(), Toast.LENGTH_SHORT);
    }

    @Override
    public void onComplete() {
    }
}
