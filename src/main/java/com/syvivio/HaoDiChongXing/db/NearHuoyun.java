/*
 * Serializable order summary with the same fields as NearDirver plus a boolean isCarry; money,
 * versions and distance stay Strings.
 */
package com.syvivio.HaoDiChongXing.db;

import java.io.Serializable;

public class NearHuoyun implements Serializable {
    public String id;
    public String orderNo;
    public String orderMoney;
    public String orderVersion;
    public String mailId;
    public String userPortrait;
    public String sendAddress;
    public String recipientAddress;
    public boolean isCarry;
    public String driverOrderMoney;
    public String helpOrderVersion;
    public String orderDistance;
    public boolean isHelp;
    public boolean isAppointment;//是否预约，1为立即订单 0为预约订单
}
