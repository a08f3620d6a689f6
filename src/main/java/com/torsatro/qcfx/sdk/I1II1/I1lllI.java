package com.torsatro.qcfx.sdk.I1II1;

import android.app.Activity;

import com.torsatro.qcfx.sdk.utils.ToastUtils;

import io.reactivex.observers.DisposableObserver;

import org.json.JSONObject;

/**
 * 注销结果：成功则退出登录并记为已注销，否则提示服务器消息。
 */
public class I1lllI extends DisposableObserver<JSONObject> {

    private final I1llII do_;

    public I1lllI(I1llII logic, I1llII listenerLogic, Activity activity) {
        do_ = logic;
    }

    @Override
    public void onNext(JSONObject reply) {
        if (reply.optInt("code", -1) == 0) {
            do_.do__6(true);
        } else {
            ToastUtils.show(reply.optString("msg"), 0);
        }
    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.show("" + e.getMessage(), 0);
    }

    @Override
    public void onComplete() {
    }
}
