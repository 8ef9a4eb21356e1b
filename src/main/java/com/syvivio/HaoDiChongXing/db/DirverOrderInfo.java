package com.syvivio.HaoDiChongXing.db;

/**
 * It has both recipient* and receive* address fields, each with its own value; they are not tied
 * to each other.
 */
public class DirverOrderInfo {
    public String helpOrderId;//互助订单id
    public String orderType;//订单类型
    public double sendLongitude;// 发件经度
    public double sendLatitude;//发件纬度
    public double recipientLongitude;// 收件经度
    public double recipientLatitude;//收件纬度
    public String sendCity;// 发件城市
    public String sendCounty;// 发件区县
    public String sendAddress;// 发件详细地址
    public String recipientCity;// 收件城市
    public String recipientCounty;// 收件区县
    public String recipientAddress;// 收件详细地址
    public String receiveAddress;// 收件详细地址
    public String receiveCity;// 收件城市
    public String receiveCounty;// 收件区县
    public boolean isHelpReceive;
    public String mailPhone;// 发件人电话
    public String recipientPhone;// 收件人电话
    public String userName;//用户昵称
    public String userPortrait;//用户头像
    /**
     * Status is a string code from 1 to 7; see the list in this comment.
     */
    public String orderStatus;//订单状态 1待后台派单 2待后台接单 3待司机接单 4已接单 5已到件 6已签收 7已完成
    public String signTime;//签收时间
    public String completeTime;//完成时间
    public String helpTime;//抢单时间
    public String helpSignTime;//互助订单完成时间
    public String carNum;//车牌号
    public String driverName;//司机名字
    public String driverTel;//司机手机号
    public boolean isHelp;//是否互助订单，1是 0否
    public boolean isMyHelpOrder;//是否为互助订单，1为自己的互助订单 0为其他人的互助订单
    public String helpAddress;//互助地址
    public String helpCity;//互助城市
    public String helpCounty;//互助区县
    public double helpLongitude;//互助经度
    public double helpLatitude;//互助纬度
    public String driverAddress;//司机地址
    public String driverCity;//司机城市
    public String driverCounty;//司机区县
    public double driverLongitude;//司机经度
    public double driverLatitude;//司机纬度
    public double singleLongitude;//单方经度
    public double singleLatitudes;//单方纬度
    public String helperAddress;//帮忙人地址
    public String helperCity;//帮忙人城市
    public String helperCountry;//帮忙人区县
    public double helperLongitude;//帮忙人经度
    public double helperLatitude;//帮忙人纬度
}
