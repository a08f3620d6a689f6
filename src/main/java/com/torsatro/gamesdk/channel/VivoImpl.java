/*
 * Adapts the vivo union SDK to the common Channel interface. init records the game's listener,
 * signals privacy agreement, reports init success at once and registers one account callback.
 * login only starts vivo's login, and its outcome later arrives through that callback as a
 * LoginResult. pay and reportRoleInfo parse a JSON string into vivo's own objects and report
 * through the listener stored by init rather than the one passed to them, so init has to run
 * first. exit hands control to vivo's exit flow.
 */
package com.torsatro.gamesdk.channel;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;

import com.google.gson.Gson;
import com.torsatro.qcfx.common.channel.Channel;
import com.torsatro.qcfx.common.channel.ChannelCallBackListener;
import com.torsatro.qcfx.common.result.LoginResult;
import com.torsatro.qcfx.common.result.PayResult;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VivoImpl extends Channel {

    /**
     * Set only by init and used by every later result callback, including those of pay and
     * reportRoleInfo.
     */
    private ChannelCallBackListener mChannelCallBackListener;
    private final String TAG = "VivoImpl";


    public VivoImpl(Context context) {
        super(context);
    }

    /**
     * 初始化渠道sdk
     *
     * @param activity
     * @param info
     */
    @Override
    public void init(Activity activity, HashMap<String, Object> info, ChannelCallBackListener cb) {
        this.mChannelCallBackListener = cb;

        // Privacy agreement is signalled before the account callback is registered, and init
        // success is then reported without waiting on any vivo result.
        VivoUnionSDK.onPrivacyAgreed(activity);
        mChannelCallBackListener.onInitResult(true, "");
        //注册Vivo平台统一的账号回调
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String userName, String openId, String authToken) {
                // The login payload is these three values serialized by Gson as a JSON object with
                // the keys openid, authToken and username.
                Map<String, String> info = new HashMap<>();
                info.put("openid", openId);
                info.put("authToken", authToken);
                info.put("username", userName);
                Map<String, String> extInfo = new HashMap<>();
                // The same fixed type and value pair accompanies every successful login.
                extInfo.put("type", "1");
                extInfo.put("value", "18");
                mChannelCallBackListener.onLoginResult(new LoginResult(new Gson().toJson(info), extInfo));
            }

            @Override
            public void onVivoAccountLogout(int code) {
                // Logout is reported through the login result path as a message-only LoginResult,
                // and the vivo code is not passed on.
                mChannelCallBackListener.onLoginResult(new LoginResult("登录退出"));
            }

            @Override
            public void onVivoAccountLoginCancel() {
                mChannelCallBackListener.onLoginResult(new LoginResult("登录取消"));
            }
        });
    }

    /**
     * 渠道sdk登录
     *
     * @param activity
     * @param info
     */
    @Override
    public void login(Activity activity, HashMap<String, Object> info, ChannelCallBackListener cb) {
        // Only opens vivo's login; the result comes back through the account callback registered
        // in init, and the cb argument here is not used.
        VivoUnionSDK.login(activity);
    }

    /**
     * 渠道退出登录
     *
     * @param activity
     */
    @Override
    public void logout(Activity activity, ChannelCallBackListener cb) {

    }

    /**
     * 渠道支付
     *
     * @param activity
     * @param info
     */
    @Override
    public void pay(Activity activity, String info, ChannelCallBackListener channelCallBacklistener) {
        try {
            // Four fields are optional and default to an empty string; every other key read below
            // uses getString, which throws JSONException when the key is absent, so a missing
            // appId or roleName ends in the catch below.
            JSONObject payInfo = new JSONObject(info);
            String balance = "";
            if (payInfo.has("balance")) {
                balance = payInfo.getString("balance");
            }
            String vipLevel = "";
            if (payInfo.has("vipLevel")) {
                vipLevel = payInfo.getString("vipLevel");
            }

            String roleLevel = "";
            if (payInfo.has("roleLevel")) {
                roleLevel = payInfo.getString("roleLevel");
            }

            String party = "";
            if (payInfo.has("party")) {
                party = payInfo.getString("party");
            }
            // The incoming key cpOrderNumber feeds setCpOrderNo and the lowercase extuid feeds
            // setExtUid, so callers must use these exact spellings.
            VivoPayInfo vivoPayInfo = new VivoPayInfo.Builder()
                    .setAppId(payInfo.getString("appId"))
                    .setCpOrderNo(payInfo.getString("cpOrderNumber"))
                    .setExtInfo(payInfo.getString("extInfo"))
                    .setNotifyUrl(payInfo.getString("notifyUrl"))
                    .setOrderAmount(payInfo.getString("orderAmount"))
                    .setProductDesc(payInfo.getString("productDesc"))
                    .setProductName(payInfo.getString("productName"))
                    .setBalance(balance)
                    .setVipLevel(vipLevel)
                    .setRoleLevel(roleLevel)
                    .setParty(party)
                    .setRoleId(payInfo.getString("roleId"))
                    .setRoleName(payInfo.getString("roleName"))
                    .setServerName(payInfo.getString("serverName"))
                    .setVivoSignature(payInfo.getString("vivoSignature"))
                    .setExtUid(payInfo.getString("extuid")).build();
            VivoUnionSDK.payV2(activity, vivoPayInfo, new VivoPayCallback() {
                @Override
                public void onVivoPayResult(int status, OrderResultInfo orderResultInfo) {
                    // Status 0 is success; -1 is reported as a cancelled payment, -100 as an
                    // unknown state to be checked by querying the order, and any other value as a
                    // plain failure, all three as FAILED results.
                    if (status == 0) {
                        mChannelCallBackListener.onPayResult(new PayResult(PayResult.Type.SUCCESS));
                    } else if (status == -1) {
                        mChannelCallBackListener.onPayResult(new PayResult(PayResult.Type.FAILED, "取消支付"));
                    } else if (status == -100) {
                        mChannelCallBackListener.onPayResult(new PayResult(PayResult.Type.FAILED, "未知状态，请查询订单"));
                    } else {
                        mChannelCallBackListener.onPayResult(new PayResult(PayResult.Type.FAILED, "支付失败"));
                    }
                }
            });
        } catch (JSONException e) {
            // On a malformed or incomplete order, payV2 is never called and the listener gets a
            // failure.
            e.printStackTrace();
            // Concatenating with an empty string makes a null exception message arrive as the text
            // null instead of a null reference.
            mChannelCallBackListener.onPayResult(new PayResult(PayResult.Type.FAILED, "" + e.getMessage()));
        }
    }

    /**
     * 渠道上报角色信息
     *
     * @param activity
     * @param info
     */
    @Override
    public void reportRoleInfo(Activity activity, String info, ChannelCallBackListener channelCallBacklistener) {
        try {
            JSONObject roleInfo = new JSONObject(info);
            // Role keys are snake_case, unlike the camelCase keys pay reads, and all five are
            // required.
            VivoRoleInfo vivoRoleInfo = new VivoRoleInfo(roleInfo.getString("role_id"),
                    roleInfo.getString("role_level"),
                    roleInfo.getString("role_name"),
                    roleInfo.getString("server_id"),
                    roleInfo.getString("server_name")
            );
            VivoUnionSDK.reportRoleInfo(vivoRoleInfo);
            // Success is reported as soon as the vivo call returns, with no confirmation from
            // vivo.
            mChannelCallBackListener.onReportRoleInfo(true, "");
        } catch (JSONException e) {
            e.printStackTrace();
            mChannelCallBackListener.onReportRoleInfo(false, "" + e.getMessage());
        }

    }

    /**
     * 获取渠道标识
     *
     * @param context
     */
    @Override
    public String getSdkPlatform(Context context) {
        // A fixed identifier, whatever context is passed.
        return "vivo1default";
    }

    /**
     * 初始化渠道
     *
     * @param jobj
     */
    @Override
    public void initChannel(String jobj) {

    }

    //退出游戏
    @Override
    public void exit(Activity activity, int keyCode, KeyEvent event, ChannelCallBackListener cb) {
        // Confirming finishes the activity and then ends the process with System.exit(0);
        // cancelling does nothing, and cb is not called on either path.
        VivoUnionSDK.exit(activity, new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                activity.finish();
                System.exit(0);
            }

            @Override
            public void onExitCancel() {

            }
        });
    }

    @Override
    public boolean isNeedUploadRealNameInfo() {
        return false;
    }
}
