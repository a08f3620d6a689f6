/*
 * Runs one whole session through the game-facing calls: init, login, role report, payment,
 * log-off, the log-off flag check and a confirmed exit. It then prints every recorded event in
 * order.
 */
package com.torsatro.qcfx.sdk;

import android.view.KeyEvent;

import com.torsatro.qcfx.common.model.RoleInfoBean;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;

/** The README's example: a game's calls, the vivo stand-in playing the player; run with -Dtest=SdkExample. */
public class SdkExample extends SdkTestBase {

    @Test
    public void run() {
        sdk.sdkInit(activity, listener);
        sdk.sdkLogin(activity);
        // Waits for two events, init and login.
        await(() -> events.size() == 2);
        sdk.reportRoleInfo(GameSdkFrameEntranceTest.role("1", RoleInfoBean.UploadType.ENTER));
        events.add("role reported to vivo: " + VivoUnionSDK.lastRoleInfo.roleName + " level " + VivoUnionSDK.lastRoleInfo.roleLevel);
        sdk.payment(activity, GameSdkFrameEntranceTest.order());
        // The fourth event is the payment result.
        await(() -> events.size() == 4);
        sdk.sdkLogOff(activity);
        // The fifth event is the logout that a successful log-off triggers.
        await(() -> events.size() == 5);
        events.add("sdkIsLogOff: " + sdk.sdkIsLogOff(activity));
        // With vivo confirming, exit ends the process and finishes the activity.
        VivoUnionSDK.exitConfirmed = true;
        events.add("exit confirmed, process ended: " + endsProcess(() -> sdk.exit(activity, KeyEvent.KEYCODE_BACK, null))
                + ", activity finishing: " + activity.isFinishing());
        events.forEach(System.out::println);
    }
}
