/*
 * Robolectric tests that drive the SDK through its game-facing calls, using the vivo channel it
 * creates from the test config. The inherited events list records each game callback as text, so
 * most checks compare ordered event lists. server records each request's parameters, and
 * VivoUnionSDK's static fields set and expose what the vivo SDK does. await waits for async
 * results delivered on the main thread, and endsProcess reports whether a call would end the
 * process.
 */
package com.torsatro.qcfx.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import com.google.gson.Gson;
import com.torsatro.gamesdk.channel.VivoImpl;
import com.torsatro.qcfx.common.model.PayOrderInfoBean;
import com.torsatro.qcfx.common.model.RoleInfoBean;
import com.torsatro.qcfx.common.model.UserInfoBean;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The SDK as a game calls it, through the vivo channel it creates. */
public class GameSdkFrameEntranceTest extends SdkTestBase {

    /**
     * A fixed 600-fen order; goods id, server id, sign and request time stay null.
     */
    static PayOrderInfoBean order() {
        PayOrderInfoBean order = new PayOrderInfoBean();
        order.setAppId("app-9");
        order.setCpGoodsName("60钻石");
        order.setCpGoodsDesc("钻石");
        order.setCpOrderNumber("cp-1");
        order.setCpRoleId("r1");
        order.setCpRoleName("勇者");
        order.setCpServerName("一区");
        order.setOrderMoney(600);
        return order;
    }

    /**
     * Same role and server each time, so two reports differ only in level and upload type.
     */
    static RoleInfoBean role(String level, RoleInfoBean.UploadType type) {
        RoleInfoBean role = new RoleInfoBean();
        role.setRoleId("r1");
        role.setRoleName("勇者");
        role.setRoleLevel(level);
        role.setServerId("s1");
        role.setServerName("一区");
        role.setUploadType(type);
        return role;
    }

    /**
     * A token the test server rejects; server calls made afterwards are expected to fail with the
     * expired-login message.
     */
    void loseToken() {
        logic.userInfo = new Gson().fromJson("{\"user_id\":\"1\",\"token\":\"gone\"}", UserInfoBean.class);
    }

    @Test
    public void loginGivesTheServersUserAndLogoutReachesTheChannel() {
        assertTrue(logic.channel instanceof VivoImpl);
        // Replaced with a subclass that records onResume, so the test can see the SDK forwarding
        // lifecycle calls to the channel.
        logic.channel = new VivoImpl(RuntimeEnvironment.getApplication()) {
            @Override
            public void onResume(Activity activity) {
                events.add("channel resume");
            }
        };
        login();
        // Rebuilt in Gson's field order, token before user_id, to match the JSON the game
        // received.
        String user = "{\"token\":\"" + logic.userInfo.getToken() + "\",\"user_id\":\"" + logic.userInfo.getUserId() + "\"}";
        // Init reports success with an empty message; login carries the server's user and the
        // channel's extra info map.
        assertEquals(List.of("init true ", "login " + user + " {type=1, value=18}"), events);
        // The first request is the server login, whose channel_data is the vivo account JSON.
        assertEquals("{\"openid\":\"openid-1\",\"authToken\":\"auth-1\",\"username\":\"player\"}", server.requests.get(0).get("channel_data"));

        // With no account, the next vivo login is cancelled, giving the "登录取消" failure.
        VivoUnionSDK.account = null;
        sdk.sdkLogin(activity);
        await(() -> events.size() == 3);
        sdk.logout();
        sdk.onResume(activity);
        assertNull(logic.userInfo);
        assertEquals(List.of("login failed 登录取消", "logout", "channel resume"), events.subList(2, 5));
    }

    @Test
    public void exitTakesTheBranchTheSettingsGive() {
        sdk.sdkInit(activity, listener);
        // With the test config and no confirmation from vivo, the exit call must not end the
        // process.
        assertFalse(endsProcess(() -> sdk.exit(activity, KeyEvent.KEYCODE_BACK, null)));
        VivoUnionSDK.exitConfirmed = true;
        assertTrue(endsProcess(() -> sdk.exit(activity, KeyEvent.KEYCODE_BACK, null)));
        assertTrue(activity.isFinishing());

        // A fresh activity, since the first is already finishing.
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.showExitDialog(second);
        // Cancel only dismisses the dialog.
        assertFalse(endsProcess(() -> ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()));
        assertFalse(second.isFinishing());
        // With exit_dialog on, exit shows the SDK's own dialog, and confirming it ends the
        // process.
        logic.config.exitDialog = true;
        sdk.exit(second, KeyEvent.KEYCODE_BACK, null);
        assertTrue(endsProcess(() -> ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()));
        assertTrue(second.isFinishing());

        logic.config.exitDialog = false;
        logic.channel = null;
        sdk.exit(second, KeyEvent.KEYCODE_BACK, null);
        // Index 1 because index 0 is init: with no channel, exit calls the game's onExit instead.
        assertEquals("exit", events.get(1));
        // With sdk_exit off, exit ends the process directly.
        logic.config.sdkExit = false;
        Activity third = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(endsProcess(() -> sdk.exit(third, KeyEvent.KEYCODE_BACK, null)));
        assertTrue(third.isFinishing());
    }

    @Test
    public void paymentGoesThroughServerAndVivoAtMostOnceIn5Seconds() {
        login();
        sdk.payment(activity, order());
        // The second call is rejected at once by the 5-second limit, so its failure lands before
        // the first order's asynchronous result.
        sdk.payment(activity, order());
        await(() -> events.size() == 4);
        // The first order completes through the server and then vivo, which answers with the
        // generic "支付失败".
        assertEquals(List.of("pay FAILED 请求过快，5秒钟后重试！", "pay FAILED 支付失败"), events.subList(2, 4));
        Map<String, String> sent = server.requests.get(1), paid = VivoUnionSDK.lastPayInfo.values;
        // Only two requests reach the server: the login and the first order.
        assertEquals(2, server.requests.size());
        assertEquals(logic.userInfo.getUserId() + " " + logic.userInfo.getToken(), sent.get("user_id") + " " + sent.get("token"));
        // Amount 600 reaches vivo unchanged, the game's order number becomes extInfo and the
        // server's user id becomes extUid.
        assertEquals("600 60钻石 cp-1 " + sent.get("user_id"), paid.get("orderAmount") + " " + paid.get("productName") + " " + paid.get("extInfo") + " " + paid.get("extUid"));

        // Clearing the last pay time lifts the 5-second limit.
        logic.lastPayTime = 0;
        loseToken();
        sdk.payment(activity, order());
        await(() -> events.size() == 5);
        assertEquals("pay FAILED 登录已失效，请重新登录", events.get(4));
    }

    @Test
    public void logOffIsRememberedUntilTheNextLogin() {
        login();
        sdk.sdkLogOff(activity);
        await(() -> events.contains("logout"));
        assertTrue(sdk.sdkIsLogOff(activity));
        // The user is cleared by hand so the await below waits for the new login's user.
        logic.userInfo = null;
        sdk.sdkLogin(activity);
        await(() -> logic.userInfo != null);
        // The server-confirmed login has reset the stored flag.
        assertFalse(sdk.sdkIsLogOff(activity));

        loseToken();
        sdk.sdkLogOff(activity);
        // The server rejects the old token, so LogOffObserver shows its message and the flag stays
        // false.
        await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sdk.sdkIsLogOff(activity));
    }

    @Test
    public void nothingIsSentBeforeInit() {
        sdk.payment(activity, order());
        sdk.sdkLogOff(activity);
        sdk.reportRoleInfo(role("1", RoleInfoBean.UploadType.ENTER));
        // One "请先初始化！" toast for each of the three calls, with nothing sent to the server or to
        // vivo.
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("请先初始化！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.requests.size());
        assertNull(VivoUnionSDK.lastRoleInfo);
    }

    @Test
    public void rolesAreSentOnceAndUpgradesHeldToOneAMinute() {
        sdk.sdkInit(activity, listener);
        sdk.reportRoleInfo(role("1", RoleInfoBean.UploadType.ENTER));
        VivoRoleInfo sent = VivoUnionSDK.lastRoleInfo;
        assertEquals("r1 1 勇者 s1 一区", sent.roleId + " " + sent.roleLevel + " " + sent.roleName + " " + sent.serverId + " " + sent.serverName);
        VivoUnionSDK.lastRoleInfo = null;
        // An identical ENTER report is not sent again.
        sdk.reportRoleInfo(role("1", RoleInfoBean.UploadType.ENTER));
        assertNull(VivoUnionSDK.lastRoleInfo);

        sdk.reportRoleInfo(role("2", RoleInfoBean.UploadType.UPGRADE));
        sdk.reportRoleInfo(role("3", RoleInfoBean.UploadType.UPGRADE));
        // Two upgrades within the minute: nothing is sent at 50 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        assertNull(VivoUnionSDK.lastRoleInfo);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // At 60 seconds only the latest held upgrade, level 3, is sent.
        assertEquals("3", VivoUnionSDK.lastRoleInfo.roleLevel);
    }

    @Test
    public void vivoChannelMapsThePayStatusAndNeedsEveryRequiredKey() throws Exception {
        sdk.sdkInit(activity, listener);
        JSONObject order = new JSONObject();
        // Every required key is given its own name as its value.
        for (String key : "appId cpOrderNumber extInfo notifyUrl orderAmount productDesc productName roleId roleName serverName vivoSignature extuid".split(" ")) {
            order.put(key, key);
        }
        // Statuses map to results: UNPAID to "支付失败", 0 to SUCCESS, -1 to "取消支付" and -100 to
        // "未知状态，请查询订单".
        for (int status : new int[]{VivoUnionSDK.UNPAID, 0, -1, -100}) {
            VivoUnionSDK.payStatus = status;
            logic.channel.pay(activity, order.toString(), logic.channelListener);
        }
        order.remove("vivoSignature");
        logic.channel.pay(activity, order.toString(), logic.channelListener);
        await(() -> events.size() == 6);
        // The missing-key failure is made last but listed first, so it is reported at once while
        // the four status results arrive later.
        assertEquals(List.of("pay FAILED No value for vivoSignature", "pay FAILED 支付失败", "pay SUCCESS ", "pay FAILED 取消支付", "pay FAILED 未知状态，请查询订单"), events.subList(1, 6));
        // The order's balance is passed to vivo as an empty string.
        assertEquals("", VivoUnionSDK.lastPayInfo.values.get("balance"));
    }

    @Test
    public void vivoChannelRoleReportNeedsEveryKey() {
        sdk.sdkInit(activity, listener);
        // The channel reports the first missing key, role_level; channelListener only logs role
        // results, so the test reads the last QCFX_LOG line.
        logic.channel.reportRoleInfo(activity, "{\"role_id\":\"r1\"}", logic.channelListener);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("QCFX_LOG");
        assertEquals("onReportRoleInfo: false No value for role_level", logs.get(logs.size() - 1).msg);
    }
}
