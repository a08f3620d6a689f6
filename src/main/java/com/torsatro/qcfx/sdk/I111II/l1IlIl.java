package com.torsatro.qcfx.sdk.I111II;

import android.widget.Toast;

import com.torsatro.qcfx.sdk.I1II1.I1llII;

public class l1IlIl {

    public static void do_(String msg, int duration) {
        Toast.makeText(I1llII.else_().static_, msg, duration).show();
    }
}
