package com.torsatro.qcfx.sdk.I1II1;

import com.torsatro.qcfx.common.result.PayResult;

import io.reactivex.observers.DisposableObserver;

import org.json.JSONObject;

/**
 * 下单结果：成功则把订单交给渠道支付，否则通知游戏支付失败。
 */
public class I1II1 extends DisposableObserver<JSONObject> {

    private final I1llII do_;
    private final I1llII if_;

    public I1II1(I1llII logic, I1llII listenerLogic) {
        do_ = logic;
        if_ = listenerLogic;
    }

    @Override
    public void onNext(JSONObject reply) {
        if (reply.optInt("code", -1) == 0) {
            do_.do_.pay(do_.class_, reply.optJSONObject("data").toString(), if_.else_);
        } else {
            if_.case_.onPayResult(new PayResult(PayResult.Type.FAILED, reply.optString("msg")));
        }
    }

    @Override
    public void onError(Throwable e) {
        if_.case_.onPayResult(new PayResult(PayResult.Type.FAILED, "" + e.getMessage()));
    }

    @Override
    public void onComplete() {
    }
}
