/*
 * Writes debug lines under the single tag QCFX_LOG, which the tests read back through ShadowLog.
 */
package com.torsatro.qcfx.common.utils;

import android.util.Log;

public class LogUtils {

    public static void d(String msg) {
        Log.d("QCFX_LOG", msg);
    }
}
