/*
 * Serializable order summary with id, number, version, address, money and distance fields as
 * Strings, and boolean isHelp and isAppointment flags.
 */
package com.syvivio.HaoDiChongXing.db;

import java.io.Serializable;

public class NearDirver implements Serializable {
     public String id;
     public String orderNo;
     public String driverOrderMoney;
     public String orderVersion;
     public String mailId;
     public String userPortrait;
     public String sendAddress;
     public String recipientAddress;
     public String orderMoney;
     public String helpOrderVersion;
     public String orderDistance;
     public boolean isHelp;
     public boolean isAppointment;//是否预约，1为立即订单 0为预约订单
}
