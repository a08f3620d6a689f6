package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the vivo union SDK; sign-in, billing and screens are not rebuilt. Whoever plays the
 * player sets the account and the exit answer (none: both cancel); billing answers unpaid unless a
 * test sets payStatus. Answers come later on the main looper, as from a screen.
 */
public class VivoUnionSDK {

    // username, openid, authToken
    public static String[] account;
    public static boolean exitConfirmed;
    public static final int UNPAID = -2;
    public static int payStatus = UNPAID;
    // What the game last handed in.
    public static VivoPayInfo lastPayInfo;
    public static VivoRoleInfo lastRoleInfo;

    private static VivoAccountCallback accountCallback;

    private static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public static void onPrivacyAgreed(Context context) {
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void login(Activity activity) {
        String[] entered = account;
        later(() -> {
            if (entered == null) {
                accountCallback.onVivoAccountLoginCancel();
            } else {
                accountCallback.onVivoAccountLogin(entered[0], entered[1], entered[2]);
            }
        });
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        lastPayInfo = payInfo;
        int status = payStatus;
        later(() -> callback.onVivoPayResult(status, new OrderResultInfo()));
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        lastRoleInfo = roleInfo;
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        boolean confirmed = exitConfirmed;
        later(() -> {
            if (confirmed) {
                callback.onExitConfirm();
            } else {
                callback.onExitCancel();
            }
        });
    }
}
