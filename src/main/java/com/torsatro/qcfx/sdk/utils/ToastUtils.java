package com.torsatro.qcfx.sdk.utils;

import android.widget.Toast;

import com.torsatro.qcfx.sdk.I1II1.I1llII;

public class ToastUtils {

    public static void show(String msg, int duration) {
        Toast.makeText(I1llII.else_().static_, msg, duration).show();
    }
}
