package com.syvivio.HaoDiChongXing.db;

import com.syvivio.base.entity.Entity;

/**
 * dealType is a string: "0" for spending, "1" for income.
 */
public class MoneyList extends Entity {
    public String dealType;//明细类型 0支出 1收入
    public String payMoney;//消费金额
    public String paytime;//消费时间
}
