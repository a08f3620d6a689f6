package com.torsatro.qcfx.sdk.I111II;

import android.content.Context;
import android.content.SharedPreferences;

public class I1llII {

    public static I1llII for_;
    private final SharedPreferences new_;

    private I1llII(Context context) {
        new_ = context.getSharedPreferences("qcfx_sdk", Context.MODE_PRIVATE);
    }

    public static void do_(Context context) {
        for_ = new I1llII(context);
    }

    public String if_(String key) {
        return new_.getString(key, "");
    }

    public void do_(String key, String value) {
        new_.edit().putString(key, value).apply();
    }
}
