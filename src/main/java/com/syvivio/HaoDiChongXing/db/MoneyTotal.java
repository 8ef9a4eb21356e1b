/*
 * Entity holding price amounts as Strings alongside three boolean flags, with no logic.
 */
package com.syvivio.HaoDiChongXing.db;

import com.syvivio.base.entity.Entity;

public class MoneyTotal extends Entity {
    public boolean frist;
    public String addPrice;
    public String orderMoney;
    public String basicPrice;
    public boolean haveAdd;
    public boolean preferential;
    public String preferentialPrice;
}
