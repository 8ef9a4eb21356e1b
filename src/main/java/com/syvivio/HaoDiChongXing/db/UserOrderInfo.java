package com.syvivio.HaoDiChongXing.db;

/**
 * Unlike UserOrder, this class does not extend Entity. Its orderStatus codes 1 and 2 mean
 * different states than UserOrder's codes.
 */
public class UserOrderInfo {
    public String orderMoney;
    public String orderType;
    /**
     * Both this pair and sendLongitude/sendLatitude describe the start address, so keep them
     * consistent when writing either.
     */
    public double singleLongitude;// 起始地址经度,
    public double singleLatitudes;// 起始地址纬度,
    public String sendAddress;// 起始地址,
    public String orderStatus;//订单状态(1:已接单 2:待揽件 3:已揽件 4:已取消 5:已完成),
    public String sendCity;//出发地 城市
    public String sendCounty;//出发地 乡镇
    public String recipientCity;//目的地城市
    public String recipientCounty;//目的地 乡镇
    public String receiveCity;//接单时地址
    public String receiveCounty;//接单时 乡镇
    /**
     * Coordinates are primitive doubles, so an unset position reads as 0.0 rather than null.
     */
    public double sendLongitude;//起始地址经度
    public double sendLatitude;//起始地址纬度
    public double recipientLongitude;//目的地经度
    public double recipientLatitude;//目的地纬度
    public double driverLongitude;//司机位置经度
    public double driverLatitude;//司机位置纬度
    public String driverOrderMoney;//司机端单个金额(2代接单)
    public String driverName;//司机姓名
    public String driverTel;//司机电话
    public String driverAddress;//司机所在地址位置
    public String carNum;// 车牌号
    public String helperOrderMoney;//帮代接单金额
    public String completeTime;// 完成时间
    public String sendPhone;//发件人电话号
    public String sendName;//发件人姓名
    public String recipientAddress;//地址,
    public String signTime;// 司机揽件时间
    public String receiveAddress;//揽件地址
    public String userPortrait;

    public boolean isHelp;// true 是帮代揽件
    /**
     * For a help order, this holds the real order number, separate from this record.
     */
    public String helpOrderId ;// 帮代揽件订单 id ，真实的订单号
    public String helpOrderMoney ;// 帮代揽件订单金额
    public String helpTime;// 帮代揽件时间
    public String helpSignTime;// 帮代揽件揽件时间
    /**
     * This flag is kept separately from isHelp, so set each one on its own.
     */
    public boolean isMyHelpOrder;// true 是 代揽件 订单

    public boolean isHelpReceive;// true 是 帮代揽件点击订单详情，创建订单的时候，如果是下单点击支付，则隐藏
                                // 上门取货，完成订单

    public String appointmentDate;//预约日期


}
