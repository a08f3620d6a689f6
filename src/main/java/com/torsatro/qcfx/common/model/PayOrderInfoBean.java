/*
 * Mutable description of an order that a game fills in before asking for payment. It holds goods,
 * server and role identifiers, the game's order number, the amount, extra info and signing fields.
 * Nothing is checked, so unset strings stay null and orderMoney stays 0.
 */
package com.torsatro.qcfx.common.model;

/**
 * 游戏下单信息，orderMoney 以分为单位
 */
public class PayOrderInfoBean {

    private String appId;
    private String cpGoodsId;
    private String cpGoodsName;
    private String cpGoodsDesc;
    private String cpServerId;
    private String cpServerName;
    private String cpRoleId;
    private String cpRoleName;
    /**
     * The game's own order number; the test expects it to reach the channel as the payment's
     * extInfo.
     */
    private String cpOrderNumber;
    /**
     * In fen, so 600 is 6.00 yuan; an int caps an order at 2147483647 fen, about 21.47 million
     * yuan.
     */
    private int orderMoney;
    private String extInfo;
    private String cpSign;
    private String requestTime;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getCpGoodsId() {
        return cpGoodsId;
    }

    public void setCpGoodsId(String cpGoodsId) {
        this.cpGoodsId = cpGoodsId;
    }

    public String getCpGoodsName() {
        return cpGoodsName;
    }

    public void setCpGoodsName(String cpGoodsName) {
        this.cpGoodsName = cpGoodsName;
    }

    public String getCpGoodsDesc() {
        return cpGoodsDesc;
    }

    public void setCpGoodsDesc(String cpGoodsDesc) {
        this.cpGoodsDesc = cpGoodsDesc;
    }

    public String getCpServerId() {
        return cpServerId;
    }

    public void setCpServerId(String cpServerId) {
        this.cpServerId = cpServerId;
    }

    public String getCpServerName() {
        return cpServerName;
    }

    public void setCpServerName(String cpServerName) {
        this.cpServerName = cpServerName;
    }

    public String getCpRoleId() {
        return cpRoleId;
    }

    public void setCpRoleId(String cpRoleId) {
        this.cpRoleId = cpRoleId;
    }

    public String getCpRoleName() {
        return cpRoleName;
    }

    public void setCpRoleName(String cpRoleName) {
        this.cpRoleName = cpRoleName;
    }

    public String getCpOrderNumber() {
        return cpOrderNumber;
    }

    public void setCpOrderNumber(String cpOrderNumber) {
        this.cpOrderNumber = cpOrderNumber;
    }

    public int getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(int orderMoney) {
        this.orderMoney = orderMoney;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public String getCpSign() {
        return cpSign;
    }

    public void setCpSign(String cpSign) {
        this.cpSign = cpSign;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }
}
