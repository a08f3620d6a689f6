/*
 * Base for Robolectric tests that drive the SDK entry point as a game would. Before each test it
 * resets the shared logic singleton and the VivoUnionSDK static answers, initialises the
 * application, starts the local HTTP server once and clears its requests, then builds a new
 * Activity. The listener logs every callback to events, and await pumps the main looper until a
 * condition holds.
 */
package com.torsatro.qcfx.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.torsatro.qcfx.common.result.LoginResult;
import com.torsatro.qcfx.common.result.PayResult;
import com.torsatro.qcfx.sdk.callback.SdkCallbackListener;
import com.torsatro.qcfx.sdk.logic.SdkLogic;
import com.torsatro.qcfx.server.StandInServer;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.net.URI;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the SDK as a game does, with the stand-in server, and records what the game gets. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    /**
     * Static, so the first test's server keeps its port for the whole run; binding that port again
     * would fail.
     */
    static StandInServer server;
    /**
     * Callbacks append here in arrival order, so tests can compare the exact sequence.
     */
    final List<String> events = new ArrayList<>();
    final SdkCallbackListener listener = new SdkCallbackListener() {
        public void onInitResult(boolean success, String msg) {
            events.add("init " + success + " " + msg);
        }

        public void onLoginResult(LoginResult result) {
            // A failed login records only its message, e.g. "login failed " plus the message.
            events.add(result.isSuccess() ? "login " + result.getData() + " " + result.getExtInfo() : "login failed " + result.getMsg());
        }

        public void onLogout() {
            events.add("logout");
        }

        public void onPayResult(PayResult result) {
            events.add("pay " + result.getType() + " " + result.getMsg());
        }

        public void onExit() {
            events.add("exit");
        }
    };
    /**
     * Both are singletons shared by every test, which is why startSdk resets the logic's fields.
     */
    final GameSdkFrameEntrance sdk = GameSdkFrameEntrance.getInstance();
    final SdkLogic logic = SdkLogic.getInstance();
    Activity activity;

    @Before
    public void startSdk() throws Exception {
        // The logic outlives each test, as it would not outlive a process.
        logic.initialized = false;
        logic.userInfo = null;
        logic.lastPayTime = 0;
        logic.lastRoleInfo = null;
        logic.lastReportTime = null;
        // The vivo login answers with this account; a test can set it to null to make login
        // cancel.
        VivoUnionSDK.account = new String[]{"player", "openid-1", "auth-1"};
        VivoUnionSDK.exitConfirmed = false;
        VivoUnionSDK.payStatus = VivoUnionSDK.UNPAID;
        VivoUnionSDK.lastRoleInfo = null;
        sdk.initApplication(RuntimeEnvironment.getApplication());
        if (server == null) {
            // The server listens where the SDK sends requests, so the configured URL needs an
            // explicit port; getPort gives -1 otherwise.
            server = new StandInServer(URI.create(logic.config.serverUrl).getPort());
        }
        // Each test sees only its own requests.
        server.requests.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    void login() {
        sdk.sdkInit(activity, listener);
        sdk.sdkLogin(activity);
        // Vivo answers are posted to the main looper, so login completes only while await idles
        // it.
        await(() -> logic.userInfo != null);
    }

    static void await(BooleanSupplier condition) {
        // Polls for up to 5 seconds of wall time, yielding between checks so the server thread can
        // reply.
        for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean(); Thread.yield()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Runs posted callbacks, which Robolectric's main looper holds until idled.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    // Whether System.exit is called (and trapped).
    static boolean endsProcess(Runnable action) {
        // Grants every permission, so nothing else is blocked, but turns System.exit into a
        // SecurityException.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission permission) {
            }

            public void checkExit(int status) {
                throw new SecurityException("System.exit(" + status + ")");
            }
        });
        try {
            action.run();
            // Catches exits that the action posts to the main looper rather than calls directly.
            shadowOf(Looper.getMainLooper()).idle();
            return false;
        } catch (SecurityException e) {
            return true;
        } finally {
            // Removes the manager so later tests and the runner can exit normally.
            System.setSecurityManager(null);
        }
    }
}
