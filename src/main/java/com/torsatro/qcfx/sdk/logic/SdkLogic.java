/*
 * Singleton that holds SDK state and turns channel results into game callbacks. The setup order
 * matters: context must be set before createChannel passes it to the channel's constructor,
 * loadConfig must run before createChannel and initChannel read config, and init must store the
 * game listener before any channel callback arrives. A login success is confirmed with the server
 * before the game hears of it, and log-off state is kept in SdkStorage so it survives restarts.
 */
package com.torsatro.qcfx.sdk.logic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.google.gson.Gson;
import com.torsatro.qcfx.common.channel.Channel;
import com.torsatro.qcfx.common.channel.ChannelCallBackListener;
import com.torsatro.qcfx.common.model.RoleInfoBean;
import com.torsatro.qcfx.common.model.UserInfoBean;
import com.torsatro.qcfx.common.result.LoginResult;
import com.torsatro.qcfx.common.result.PayResult;
import com.torsatro.qcfx.common.utils.LogUtils;
import com.torsatro.qcfx.sdk.callback.SdkCallbackListener;
import com.torsatro.qcfx.sdk.config.SdkConfig;
import com.torsatro.qcfx.sdk.net.ServerApi;
import com.torsatro.qcfx.sdk.utils.SdkStorage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * SDK逻辑：持有配置、渠道、用户和游戏回调，把渠道结果转给游戏。
 */
public class SdkLogic {

    private static final SdkLogic instance = new SdkLogic();

    public Context context;
    /**
     * Set from the channel's init result; true at once when there is no channel.
     */
    public boolean initialized;
    /**
     * Filled only after a server-confirmed login and set to null on logout.
     */
    public UserInfoBean userInfo;
    public long lastPayTime;
    public SdkCallbackListener listener;
    /**
     * Null when config names no loadable Channel subclass; every channel call below is skipped
     * then.
     */
    public Channel channel;
    public RoleInfoBean lastRoleInfo;
    /**
     * The snapshot HeldRoleReport sends and clears.
     */
    public RoleInfoBean heldRoleInfo;
    public Long lastReportTime;
    public Activity activity;
    public SdkConfig config;

    public final ChannelCallBackListener channelListener = new ChannelCallBackListener() {
        @Override
        public void onInitResult(boolean success, String msg) {
            // Recorded before forwarding, so the game's callback already sees the new state.
            initialized = success;
            listener.onInitResult(success, msg);
        }

        @Override
        public void onLoginResult(LoginResult result) {
            // A channel-side failure goes to the game unchanged, with no server call.
            if (!result.isSuccess()) {
                listener.onLoginResult(result);
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("channel_data", result.getData());
            params.put("platform", channel.getSdkPlatform(context));
            // The request runs on an IO thread and its result arrives on the main thread, so game
            // callbacks and toasts run on the UI thread.
            ServerApi.getInstance().login(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(reply -> {
                        // A reply without "code" reads as -1 and is reported as a failed login
                        // carrying the server's message.
                        if (reply.optInt("code", -1) != 0) {
                            listener.onLoginResult(new LoginResult(reply.optString("msg")));
                            return;
                        }
                        // getJSONObject throws when "data" is missing; RxJava routes an exception
                        // thrown here to the error handler below, so the game gets a failed login
                        // carrying that message.
                        String data = reply.getJSONObject("data").toString();
                        userInfo = new Gson().fromJson(data, UserInfoBean.class);
                        SdkStorage.instance.putString("USER_ID", userInfo.getUserId());
                        // A new login clears any stored log-off, so sdkIsLogOff reads false again
                        // after the next login.
                        SdkStorage.instance.putString("LOG_OFF", "false");
                        // The game receives the server's user JSON with the channel's extra info,
                        // not the channel's own data.
                        listener.onLoginResult(new LoginResult(data, result.getExtInfo()));
                    }, e -> listener.onLoginResult(new LoginResult("" + e.getMessage())));
        }

        @Override
        public void onPayResult(PayResult result) {
            listener.onPayResult(result);
        }

        @Override
        public void onReportRoleInfo(boolean success, String msg) {
            // Role-report results only reach the log; the game is never told.
            LogUtils.d("onReportRoleInfo: " + success + " " + msg);
        }
    };

    public static SdkLogic getInstance() {
        return instance;
    }

    public void loadConfig(Context context) {
        try (InputStream in = context.getAssets().open("qcfx_config.json")) {
            // The asset is read whole as UTF-8. Any failure, such as a missing file, bad JSON or
            // no server_url, is only logged and leaves config unchanged.
            config = new SdkConfig(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            LogUtils.d("loadConfig: 配置读取失败 " + e);
        }
    }

    public void createChannel() {
        try {
            // An empty or unknown class name, a class that is not a Channel, or one without a
            // public (Context) constructor each end in the catch and leave channel as it was.
            channel = (Channel) Class.forName(config.channel).getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            LogUtils.d("createChannel: 无渠道 " + e);
        }
    }

    public void initChannel() {
        if (channel != null) {
            channel.initChannel(config.json);
        }
    }

    public void init(Activity activity, SdkCallbackListener listener) {
        // Stored before channel.init because channel callbacks use activity and listener.
        this.activity = activity;
        this.listener = listener;
        if (channel != null) {
            channel.init(activity, new HashMap<>(), channelListener);
        } else {
            // With no channel, init reports success straight away, so the game still gets its init
            // callback.
            channelListener.onInitResult(true, "");
        }
    }

    public void login() {
        if (channel != null) {
            // With no channel nothing happens, and the game gets no login callback.
            channel.login(activity, new HashMap<>(), channelListener);
        }
    }

    public void logout(boolean logOff) {
        userInfo = null;
        // Only a server-confirmed log-off passes true; an ordinary logout leaves the stored flag
        // alone.
        if (logOff) {
            SdkStorage.instance.putString("LOG_OFF", "true");
        }
        if (channel != null) {
            channel.logout(activity, channelListener);
        }
        // Checked because logout can run before init has stored a listener.
        if (listener != null) {
            listener.onLogout();
        }
    }

    public boolean isLogOff(Activity activity) {
        // A missing key reads as "" from SdkStorage, which parses as false; parseBoolean accepts
        // "true" in any case.
        return Boolean.parseBoolean(SdkStorage.instance.getString("LOG_OFF"));
    }

    public void showExitDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> {
                    activity.finish();
                    // Ends the whole process after finishing the activity; the negative button has
                    // no listener and only dismisses the dialog.
                    System.exit(0);
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public void reportRoleInfo(RoleInfoBean roleInfo) {
        // uploadType is not sent. Under Gson's default settings a null getter value leaves its key
        // out of the JSON, and the test expects the vivo channel to reject a report missing any
        // key.
        HashMap<String, String> info = new HashMap<>();
        info.put("role_id", roleInfo.getRoleId());
        info.put("role_level", roleInfo.getRoleLevel());
        info.put("role_name", roleInfo.getRoleName());
        info.put("server_id", roleInfo.getServerId());
        info.put("server_name", roleInfo.getServerName());
        if (channel != null) {
            channel.reportRoleInfo(activity, new Gson().toJson(info), channelListener);
        }
    }
}
