/*
 * Plain order-detail record filled field by field with no logic. Weight, money values and distance
 * are Strings, coordinates are doubles, and isHelp, isAppointment and isCarry are booleans, so
 * numeric and date values need parsing by whoever uses them.
 */
package com.syvivio.HaoDiChongXing.db;

public class OrderInfo {
    public String orderNo;
    public String weight;
    public String orderMoney;
    public String sendAddress;
    public String sendHouseNum;
    public String recipientAddress;
    public String recipientHouseNum;
    public String createTime;
    public String driverOrderMoney;
    public double helpLongitude;//互助经度
    public double helpLatitude;//互助纬度
    public double sendLongitude;//发货经度
    public double sendLatitude;//发货纬度
    public String sendPhone;//发货人手机号
    public String sendCounty;//发货人区县
    public String recipientCounty;//收货人区县
    public String orderDistance;//距离
    public String mailNick;//用户昵称
    public String id;
    public String mailId;
    public String orderType;
    public String helpReasion;
    /**
     * Order and help-order versions are both kept as Strings, matching NearDirver and NearHuoyun.
     */
    public String orderVersion;
    public String helpOrderVersion;
    public boolean isHelp;//是否互助订单
    public boolean isAppointment;//是否预约
    public String appointmentDate;//预约时间
    public String helpTime;//转换互助时间
    public String userPortrait;//用户头像
    public String remarks;//备注
    public String followNo;//物流单号
    public String insuranceMoney;//保费
    public String gratuity;//小费
    public boolean isCarry; //物品是否需要搬运，1为需要而后是0
    public String goodsPicture1;
    public String goodsPicture3;
    public String goodsPicture2;
}
