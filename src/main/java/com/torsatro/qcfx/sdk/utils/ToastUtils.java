/*
 * Shows a toast through SdkLogic's context, so that context must be set first.
 */
package com.torsatro.qcfx.sdk.utils;

import android.widget.Toast;

import com.torsatro.qcfx.sdk.logic.SdkLogic;

public class ToastUtils {

    public static void show(String msg, int duration) {
        Toast.makeText(SdkLogic.getInstance().context, msg, duration).show();
    }
}
