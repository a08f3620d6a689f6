package com.torsatro.qcfx.sdk.I1II1;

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
public class I1llII {

    private static final I1llII this_ = new I1llII();

    public Context static_;
    public boolean import_;
    public UserInfoBean return_;
    public long const_;
    public SdkCallbackListener case_;
    public Channel do_;
    public RoleInfoBean throw_;
    public RoleInfoBean final_;
    public Long super_;
    public Activity class_;
    public SdkConfig if_;

    public final ChannelCallBackListener else_ = new ChannelCallBackListener() {
        @Override
        public void onInitResult(boolean success, String msg) {
            import_ = success;
            case_.onInitResult(success, msg);
        }

        @Override
        public void onLoginResult(LoginResult result) {
            if (!result.isSuccess()) {
                case_.onLoginResult(result);
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("channel_data", result.getData());
            params.put("platform", do_.getSdkPlatform(static_));
            ServerApi.getInstance().login(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(reply -> {
                        if (reply.optInt("code", -1) != 0) {
                            case_.onLoginResult(new LoginResult(reply.optString("msg")));
                            return;
                        }
                        String data = reply.getJSONObject("data").toString();
                        return_ = new Gson().fromJson(data, UserInfoBean.class);
                        SdkStorage.instance.putString("USER_ID", return_.getUserId());
                        SdkStorage.instance.putString("LOG_OFF", "false");
                        case_.onLoginResult(new LoginResult(data, result.getExtInfo()));
                    }, e -> case_.onLoginResult(new LoginResult("" + e.getMessage())));
        }

        @Override
        public void onPayResult(PayResult result) {
            case_.onPayResult(result);
        }

        @Override
        public void onReportRoleInfo(boolean success, String msg) {
            LogUtils.d("onReportRoleInfo: " + success + " " + msg);
        }
    };

    public static I1llII else_() {
        return this_;
    }

    public void do__4(Context context) {
        try (InputStream in = context.getAssets().open("qcfx_config.json")) {
            if_ = new SdkConfig(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            LogUtils.d("do__4: 配置读取失败 " + e);
        }
    }

    public void break_() {
        try {
            do_ = (Channel) Class.forName(if_.channel).getConstructor(Context.class).newInstance(static_);
        } catch (Exception e) {
            LogUtils.d("break_: 无渠道 " + e);
        }
    }

    public void catch_() {
        if (do_ != null) {
            do_.initChannel(if_.json);
        }
    }

    public void do__8(Activity activity, SdkCallbackListener listener) {
        class_ = activity;
        case_ = listener;
        if (do_ != null) {
            do_.init(activity, new HashMap<>(), else_);
        } else {
            else_.onInitResult(true, "");
        }
    }

    public void class_() {
        if (do_ != null) {
            do_.login(class_, new HashMap<>(), else_);
        }
    }

    // 退出登录，logOff 为账号已注销
    public void do__6(boolean logOff) {
        return_ = null;
        if (logOff) {
            SdkStorage.instance.putString("LOG_OFF", "true");
        }
        if (do_ != null) {
            do_.logout(class_, else_);
        }
        if (case_ != null) {
            case_.onLogout();
        }
    }

    // 是否已注销
    public boolean do__12(Activity activity) {
        return Boolean.parseBoolean(SdkStorage.instance.getString("LOG_OFF"));
    }

    public void if__2(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> {
                    activity.finish();
                    System.exit(0);
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public void do__7(RoleInfoBean roleInfo) {
        HashMap<String, String> info = new HashMap<>();
        info.put("role_id", roleInfo.getRoleId());
        info.put("role_level", roleInfo.getRoleLevel());
        info.put("role_name", roleInfo.getRoleName());
        info.put("server_id", roleInfo.getServerId());
        info.put("server_name", roleInfo.getServerName());
        if (do_ != null) {
            do_.reportRoleInfo(class_, new Gson().toJson(info), else_);
        }
    }
}
