/*
 * Deferred sender for a held upgrade report. It reads and clears SdkLogic.heldRoleInfo before
 * sending, so whichever snapshot is held when it runs is sent once.
 */
package com.torsatro.qcfx.sdk.logic;

import com.torsatro.qcfx.common.model.RoleInfoBean;

/**
 * 延迟的升级上报：发送最新一条并清空。
 */
public class HeldRoleReport implements Runnable {

    private final SdkLogic logic;

    public HeldRoleReport(SdkLogic logic) {
        this.logic = logic;
    }

    @Override
    public void run() {
        RoleInfoBean roleInfo = logic.heldRoleInfo;
        logic.heldRoleInfo = null;
        logic.reportRoleInfo(roleInfo);
    }
}
