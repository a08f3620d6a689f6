/*
 * Callbacks a channel uses to return init, login, payment and role-report outcomes;
 * SdkLogic.channelListener is the one instance passed to every channel call.
 */
package com.torsatro.qcfx.common.channel;

import com.torsatro.qcfx.common.result.LoginResult;
import com.torsatro.qcfx.common.result.PayResult;

public interface ChannelCallBackListener {

    void onInitResult(boolean success, String msg);

    void onLoginResult(LoginResult result);

    void onPayResult(PayResult result);

    void onReportRoleInfo(boolean success, String msg);
}
