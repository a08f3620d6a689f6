/*
 * Handles the server's reply to an order request. Code 0 passes the reply's "data" object as JSON
 * text to the channel's pay, with channelListener receiving the result. Otherwise, or on a network
 * error, the game gets a FAILED PayResult carrying the server's or the exception's message.
 */
package com.torsatro.qcfx.sdk.logic;

import com.torsatro.qcfx.common.result.PayResult;

import io.reactivex.observers.DisposableObserver;

import org.json.JSONObject;

/**
 * 下单结果：成功则把订单交给渠道支付，否则通知游戏支付失败。
 */
public class PayObserver extends DisposableObserver<JSONObject> {

    private final SdkLogic logic;
    /**
     * Separate from logic: the channel and activity come from logic, and both the game and channel
     * listeners from this one.
     */
    private final SdkLogic listenerLogic;

    public PayObserver(SdkLogic logic, SdkLogic listenerLogic) {
        this.logic = logic;
        this.listenerLogic = listenerLogic;
    }

    @Override
    public void onNext(JSONObject reply) {
        // optInt defaults to -1, so a reply without "code" takes the failure branch.
        if (reply.optInt("code", -1) == 0) {
            logic.channel.pay(logic.activity, reply.optJSONObject("data").toString(), listenerLogic.channelListener);
        } else {
            listenerLogic.listener.onPayResult(new PayResult(PayResult.Type.FAILED, reply.optString("msg")));
        }
    }

    @Override
    public void onError(Throwable e) {
        listenerLogic.listener.onPayResult(new PayResult(PayResult.Type.FAILED, "" + e.getMessage()));
    }

    @Override
    public void onComplete() {
    }
}
