package com.torsatro.qcfx.sdk.I1II1;

import com.torsatro.qcfx.common.model.RoleInfoBean;

/**
 * 延迟的升级上报：发送最新一条并清空。
 */
public class lI1I1l implements Runnable {

    private final I1llII do_;

    public lI1I1l(I1llII logic) {
        do_ = logic;
    }

    @Override
    public void run() {
        RoleInfoBean roleInfo = do_.final_;
        do_.final_ = null;
        do_.do__7(roleInfo);
    }
}
