/*
 * Exposes the game-facing SDK entry points as a singleton that forwards to the shared SdkLogic,
 * reading and writing its fields directly. initApplication runs first, from
 * Application.attachBaseContext, to load config, create the channel and set up storage; sdkInit
 * and sdkLogin then go through SdkLogic. payment, sdkLogOff and reportRoleInfo only show a toast
 * until logic.initialized is true. Server requests run on the io scheduler and their replies are
 * observed on the main thread by observer objects given the SdkLogic. The lifecycle and
 * activity-result methods pass straight through to the channel when one exists.
 */
package com.torsatro.qcfx.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.torsatro.qcfx.common.channel.Channel;
import com.torsatro.qcfx.common.model.PayOrderInfoBean;
import com.torsatro.qcfx.common.model.RoleInfoBean;
import com.torsatro.qcfx.common.result.PayResult;
import com.torsatro.qcfx.common.utils.LogUtils;
import com.torsatro.qcfx.sdk.callback.SdkCallbackListener;
import com.torsatro.qcfx.sdk.config.SdkConfig;
import com.torsatro.qcfx.sdk.logic.HeldRoleReport;
import com.torsatro.qcfx.sdk.logic.LogOffObserver;
import com.torsatro.qcfx.sdk.logic.PayObserver;
import com.torsatro.qcfx.sdk.logic.SdkLogic;
import com.torsatro.qcfx.sdk.net.ServerApi;
import com.torsatro.qcfx.sdk.utils.SdkStorage;
import com.torsatro.qcfx.sdk.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class GameSdkFrameEntrance {

    /**
     * volatile lets the unlocked null check in getInstance see a fully constructed instance
     * published by another thread.
     */
    private static volatile GameSdkFrameEntrance gameSdkFrameEntrance;
    /**
     * Assigned only inside getInstance, together with the first construction; every instance
     * method reaches SdkLogic through it.
     */
    private static SdkLogic sdkLogic;
    /**
     * 单例模式
     * @return
     */
    public static GameSdkFrameEntrance getInstance() {
        if (gameSdkFrameEntrance == null) {
            synchronized (SdkLogic.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each creating an instance.
                if (gameSdkFrameEntrance == null) {
                    gameSdkFrameEntrance = new GameSdkFrameEntrance();
                    sdkLogic = SdkLogic.getInstance();
                }
            }
        }
        return gameSdkFrameEntrance;
    }

    private GameSdkFrameEntrance() {
    }

    /**
     * 渠道SDK初始化
     * @param activity
     * @param sdkCallbackListener
     */
    public void sdkInit(Activity activity, SdkCallbackListener sdkCallbackListener) {
        Log.d("QCFX_LOG", "sdkInit: ");
        sdkLogic.init(activity, sdkCallbackListener);
    }

    /**
     * 渠道SDK登录
     * @param activity
     */
    public void sdkLogin(Activity activity) {
        Log.d("QCFX_LOG", "sdkLogin: ");
        // The activity argument is not passed on; SdkLogic.login takes no parameters.
        sdkLogic.login();
    }
    /**
     * SDK注销
     */
    public void logout() {
        Log.d("QCFX_LOG", "logout: ");
        // Passes false to SdkLogic.logout and, unlike sdkLogOff, sends no server request from
        // here.
        sdkLogic.logout(false);
    }

    /**
     * 登录成功之后向服务器发起注销请求
     * @param activity
     */
    public void sdkLogOff(Activity activity) {
        Log.d("QCFX_LOG", "sdkLogOff: ");
        SdkLogic logic = sdkLogic;
        Log.d("GameSdkLogic", "sdkLogOff: ");
        // Before init, only the message is shown and no request is sent.
        if (!logic.initialized) {
            ToastUtils.show("请先初始化！", Toast.LENGTH_SHORT);
        } else {
            // Sends the logged-in user's token, so login must have filled logic.userInfo;
            // LogOffObserver receives the SdkLogic twice together with the activity and handles
            // the reply on the main thread.
            ServerApi.getInstance().logOff(logic.userInfo.getToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LogOffObserver(logic, logic, activity));
        }
    }
    /**
     * 调用 sdkInit()、sdkLogin() 之前
     * 用于Override Application 类的 attachBaseContext()
     */
    public void initApplication(Context context) {
        // The context is stored on SdkLogic before config loading and channel creation, and
        // storage is set up before initChannel runs.
        SdkLogic.getInstance().context = context;
        Log.d("QCFX_LOG", "------------------------------------------------------------------------------");
        Log.d("QCFX_LOG", "当前SDK版本：1.0.7_20240523");
        Log.d("QCFX_LOG", "------------------------------------------------------------------------------");

        // loadConfig runs before createChannel, and exit later reads sdkExit and exitDialog from
        // the logic.config it fills.
        SdkLogic.getInstance().loadConfig(context);
        SdkLogic.getInstance().createChannel();
        SdkStorage.init(context);
        sdkLogic.initChannel();
    }

    /**
     * 是否已注销
     *
     * @param activity
     */
    public boolean sdkIsLogOff(Activity activity) {
        Log.d("QCFX_LOG", "sdkIsLogOff: ");
        // Answers from SdkLogic without an initialized check.
        return sdkLogic.isLogOff(activity);
    }

    /**
     * 渠道SDK支付
     * @param activity
     * @param order
     */
    public void payment(Activity activity, PayOrderInfoBean order) {
        Log.d("QCFX_LOG", "payment: ");
        SdkLogic logic = sdkLogic;
        Log.d("GameSdkLogic", "sdkPayment: ");
        // payment, sdkLogOff and reportRoleInfo share this guard: before init only a short toast
        // appears and no listener result is sent.
        if (!logic.initialized) {
            ToastUtils.show("请先初始化！", Toast.LENGTH_SHORT);
        } else {
            // This timestamp, not the second reading in the check below, is what becomes
            // lastPayTime.
            long currentTimeMillis = System.currentTimeMillis();
            // 距上次支付请求不足5秒则直接失败
            if (System.currentTimeMillis() - logic.lastPayTime < 5000L) {
                // A throttled request fails through the game's listener at once, with no server
                // call.
                logic.listener.onPayResult(new PayResult(PayResult.Type.FAILED, "请求过快，5秒钟后重试！"));
            } else {
                // Only an accepted request moves lastPayTime, so rejected calls do not extend the
                // wait. For example, a request sent at 0 s and one rejected at 3 s still allow a
                // request at 5 s, because 5000 is not under 5000.
                logic.lastPayTime = currentTimeMillis;
                HashMap<String, String> params = new HashMap<>();
                params.put("app_id", order.getAppId());
                // user_id comes from SdkStorage rather than from the order, so it is whatever
                // value was last stored under USER_ID.
                params.put("user_id", SdkStorage.instance.getString("USER_ID"));
                params.put("cp_goods_desc", order.getCpGoodsDesc());
                params.put("cp_server_id", order.getCpServerId());
                params.put("cp_server_name", order.getCpServerName());
                params.put("cp_role_id", order.getCpRoleId());
                params.put("cp_role_name", order.getCpRoleName());
                params.put("cp_goods_id", order.getCpGoodsId());
                params.put("cp_order_number", order.getCpOrderNumber());
                params.put("cp_goods_name", order.getCpGoodsName());
                params.put("order_money", String.valueOf(order.getOrderMoney()));
                params.put("cp_ext_info", order.getExtInfo());
                params.put("qcfx_sign", order.getCpSign());
                params.put("token", logic.userInfo.getToken());
                params.put("request_time", order.getRequestTime());
                Channel channel = logic.channel;
                // With no channel, other_params is sent as an empty string instead of the
                // channel's extra payment parameters.
                params.put("other_params", channel != null ? channel.getPaymentAdditionalParameters() : "");
                // PayObserver receives the SdkLogic twice and handles the server reply on the main
                // thread.
                ServerApi.getInstance().pay(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new PayObserver(logic, logic));
            }
        }
    }

    /**
     * 渠道SDK上报角色信息
     * @param roleInfo 角色信息实体类
     */
    public void reportRoleInfo(RoleInfoBean roleInfo) {
        Log.d("QCFX_LOG", "reportRoleInfo: ");
        SdkLogic logic = sdkLogic;
        Log.d("GameSdkLogic", "reportRoleInfo: ");
        if (!logic.initialized) {
            ToastUtils.show("请先初始化！", Toast.LENGTH_SHORT);
        } else if (roleInfo.equals(logic.lastRoleInfo)) {
            LogUtils.d("reportRoleInfo: 角色信息无变化");
        } else {
            LogUtils.d("reportRoleInfo: type=" + roleInfo.getUploadType());
            if (logic.lastRoleInfo == null) {
                // lastRoleInfo is created once and then overwritten in place, and it is updated
                // before any throttling, so a held upgrade already counts as the last report and
                // an identical repeat is dropped before it is sent.
                logic.lastRoleInfo = new RoleInfoBean();
            }
            logic.lastRoleInfo.set(roleInfo);
            long currentTimeMillis = System.currentTimeMillis();
            // 升级上报一分钟内最多一次，期间的上报延迟到一分钟后只发最新一条
            if (roleInfo.getUploadType() == RoleInfoBean.UploadType.UPGRADE) {
                Long lastReportTime = logic.lastReportTime;
                // With no earlier report, lastReportTime is null and the report goes out at once.
                if (lastReportTime != null && currentTimeMillis - lastReportTime <= 60000L) {
                    if (logic.heldRoleInfo == null) {
                        // Example: last report at 0 s and an upgrade at 20 s give a 40 s delay,
                        // and lastReportTime moves to 60 s. Only the first held upgrade posts a
                        // task; later ones in the window just replace heldRoleInfo.
                        long delay = 60000L - (currentTimeMillis - logic.lastReportTime);
                        logic.lastReportTime = logic.lastReportTime + 60000L;
                        // postDelayed on the decor view runs HeldRoleReport on the UI thread after
                        // the delay.
                        logic.activity.getWindow().getDecorView().postDelayed(new HeldRoleReport(logic), delay);
                        LogUtils.d("reportRoleInfo: 延迟" + delay / 1000L + "秒");
                    }
                    // Each held upgrade overwrites heldRoleInfo, so only the newest one in the
                    // window is kept for the posted task.
                    logic.heldRoleInfo = roleInfo;
                    return;
                }
            }
            // Non-upgrade reports skip the throttle but still reset lastReportTime, so an upgrade
            // within a minute of one is held.
            logic.lastReportTime = currentTimeMillis;
            // Reports that pass the duplicate and throttle checks are sent here straight away.
            logic.reportRoleInfo(roleInfo);
        }
    }

    /**
     * 渠道SDK退出接口
     * 渠道SDK退出时会自动销毁Activity，无需开发者自己调用finish()方法关闭游戏
     * @param activity
     * @param keyCode
     * @param event
     */
    public void exit(Activity activity, int keyCode, KeyEvent event) {
        Log.d("QCFX_LOG", "exit: ");
        SdkLogic logic = sdkLogic;
        Log.d("GameSdkLogic", "exit: cp调用了退出");
        SdkConfig config = logic.config;
        // When config.sdkExit is false, the SDK is bypassed: the activity is finished and the
        // process ends. exitDialog picks the same path as showExitDialog. Otherwise the channel
        // handles exit, and with no channel the listener's onExit runs if a listener is set.
        if (config.sdkExit) {
            if (config.exitDialog) {
                logic.showExitDialog(activity);
            } else {
                Channel channel = logic.channel;
                if (channel != null) {
                    // The channel reports its exit outcome to SdkLogic's channelListener, not
                    // straight to the game's listener.
                    channel.exit(activity, keyCode, event, logic.channelListener);
                } else {
                    SdkCallbackListener listener = logic.listener;
                    if (listener != null) {
                        // With neither a channel nor a listener, the call does nothing.
                        listener.onExit();
                    }
                }
            }
        } else {
            activity.finish();
            System.exit(0);
        }
    }

    /**
     * 以下生命周期方法需要渠道sdk实现Activity生命周期的渠道才需要处理
     * 无特殊需求以下周期方法不需要调用，请忽略此处。
     * 部分渠道可能还需要在Activity的某些生命周期中处理其他逻辑。
     * @param activity
     */
    public void onStart(Activity activity) {
        Log.d("QCFX_LOG", "onStart: ");
        // Each lifecycle forwarder does nothing when no channel was created; otherwise the call
        // and its arguments go to the channel unchanged.
        Channel channel = sdkLogic.channel;
        if (channel != null) {
            channel.onStart(activity);
        }
    }

    public void onStop(Activity activity) {
        Log.d("QCFX_LOG", "onStop: ");
        Channel channel = sdkLogic.channel;
        if (channel != null) {
            channel.onStop(activity);
        }
    }

    public void onRestart(Activity activity) {
        Log.d("QCFX_LOG", "onRestart: ");
        Channel channel = sdkLogic.channel;
        if (channel != null) {
            channel.onRestart(activity);
        }
    }

    public void onResume(Activity activity) {
        Log.d("QCFX_LOG", "onResume: ");
        Channel channel = sdkLogic.channel;
        if (channel != null) {
            channel.onResume(activity);
        }
    }

    public void onPause(Activity activity) {
        Log.d("QCFX_LOG", "onPause: ");
        Channel channel = sdkLogic.channel;
        if (channel != null) {
            channel.onPause(activity);
        }
    }

    public void onDestroy(Activity activity) {
        Log.d("QCFX_LOG", "onDestroy: ");
        Channel channel = sdkLogic.channel;
        if (channel != null) {
            channel.onDestroy(activity);
        }
    }

    /**
     * 调用退出提示窗
     *
     * @param activity
     */
    public void showExitDialog(Activity activity) {
        Log.d("QCFX_LOG", "showExitDialog: ");
        // Unlike payment and reportRoleInfo, this does not check logic.initialized before opening
        // the dialog.
        sdkLogic.showExitDialog(activity);
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        Log.d("QCFX_LOG", "onCreate: ");
        Channel channel = sdkLogic.channel;
        if (channel != null) {
            // savedInstanceState is passed to the channel as received, and Android gives null here
            // on a fresh launch.
            channel.onCreate(activity, savedInstanceState);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d("QCFX_LOG", "onActivityResult: ");
        Channel channel = sdkLogic.channel;
        if (channel != null) {
            // Lets a channel read results of activities it started itself; requestCode, resultCode
            // and data are passed unchanged.
            channel.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Activity activity, Intent intent) {
        Log.d("QCFX_LOG", "onNewIntent: ");
        Channel channel = sdkLogic.channel;
        if (channel != null) {
            channel.onNewIntent(activity, intent);
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.d("QCFX_LOG", "onRequestPermissionsResult: ");
        Channel channel = sdkLogic.channel;
        if (channel != null) {
            // Permission results reach the channel only when the game forwards them from its own
            // activity.
            channel.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }
}
