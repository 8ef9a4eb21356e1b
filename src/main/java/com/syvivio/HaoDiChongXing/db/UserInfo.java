/*
 * Holds one user's profile as public mutable fields on an Entity subclass, with no behavior of its
 * own. Every field is a String or a boolean, so numeric values such as balance and receiveCount
 * arrive as text and must be parsed by callers.
 */
package com.syvivio.HaoDiChongXing.db;

import com.syvivio.base.entity.Entity;

public class UserInfo extends Entity {

    /**
     * Stays null until assigned, like every String field here.
     */
    public String userId;
    public String userPortrait;
    public String userPhone;

    public String userVersion;

    /**
     * 注册时间
     */
    public String registerTime;
    /**
     * Reads false until set, as do all boolean flags in this class.
     */
    public boolean isFiveHundred;

    public String industry;

    public String sex;

    /**
     * true 买家 false 卖家
     */
    public boolean isDriver;
    /**
     * 车辆类型
     */
    public String driverType;

    /**
     * 昵称
     */
    public String nickName;

    /**
     * 是否VIP
     */
    public boolean isVip ;

    /**
     * 首次登陆返现红包
     */
    public boolean isFrist ;

    /**
     * 是否为老兵
     */
    public boolean isSoldier;
    /**
     * 实时位置
     */
    public String realTimePosition;
    /**
     * 余额
     */
    public String balance;

    /**
     * 极光推送 ID
     */
    public String registrationId;

    /**
     * 真实姓名
     */
    public String realName;

    /**
     * 累计接单量
     */
    public String receiveCount;

    /**
     * 用户专属推荐码
     */
    public String inviteCode ;

}
