/*
 * Callbacks to the game. SdkLogic forwards channel init, login and pay results here and calls
 * onLogout from logout.
 */
package com.torsatro.qcfx.sdk.callback;

import com.torsatro.qcfx.common.result.LoginResult;
import com.torsatro.qcfx.common.result.PayResult;

public interface SdkCallbackListener {

    void onInitResult(boolean success, String msg);

    void onLoginResult(LoginResult result);

    void onLogout();

    void onPayResult(PayResult result);

    void onExit();
}
