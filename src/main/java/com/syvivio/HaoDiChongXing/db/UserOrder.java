package com.syvivio.HaoDiChongXing.db;

import com.syvivio.base.entity.Entity;

/**
 * Money and times are kept as Strings, so any parsing or minute precision is up to the code that
 * reads them.
 */
public class UserOrder extends Entity {
    public String orderNo;//订单编号,
    public String orderType;//订单类型(1:单个包裹 2:多个包裹),
    public String orderStatus;//订单状态(1:已下单 2:待支付 3:已支付 4:已取消 5:已完成),
    public String orderMoney;//订单总金额,
    public String receiveId;//接单人id,
    public String createTime;//创建时间、下单时间,--需要精确到分
    public String sendAddress;//发件人地址,
    public String recipientAddress;//地址,
    /**
     * Held as a boolean; appointmentDate applies only when this is true.
     */
    public boolean isAppointment;//是否预约订单 (1:是  2:否),
    public String appointmentDate;//预约日期 (isAppointmentd为1的时候才有）--需要精确到分
    public String payTime;//支付时间 --需要精确到分
}
