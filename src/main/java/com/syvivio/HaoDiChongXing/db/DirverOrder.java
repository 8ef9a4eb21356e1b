package com.syvivio.HaoDiChongXing.db;

import com.syvivio.base.entity.Entity;

/**
 * Boolean fields such as isAppointment are described by 1/0 codes in their comments, so the
 * mapping from those codes depends on the parser.
 */
public class DirverOrder extends Entity {
    public String orderNo;//订单号
    public String driverOrderMoney;//司机单价金额
    public String orderType;//订单类型
    public String createTime;//订单创建时间
    public String completeTime;//订单完成时间
    public String sendAddress;//发货详细地址
    public String recipientAddress;//收货详细地址
    public String orderStatus;//订单状态
    public String signTime;//是否签收，1为未签收 0为已签收
    public String helpOrderId;
    public boolean isAppointment;//是否预约，1为立即订单 0为预约订单
    public boolean isMyHelpOrder;//是否为互助订单，1为自己的互助订单 0为其他人的互助订单
    public String appointmentDate;// 预约时间
    public String appointmentDate2;
}
