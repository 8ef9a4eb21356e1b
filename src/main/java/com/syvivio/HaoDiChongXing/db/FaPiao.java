/*
 * Entity listing invoiceable orders grouped by sortDate; both lists start empty instead of null.
 */
package com.syvivio.HaoDiChongXing.db;

import com.syvivio.base.entity.Entity;

import java.util.ArrayList;

public class FaPiao extends Entity{
    public ArrayList<OrderSort> orderSort=new ArrayList<>();

    /**
     * OrderSort and OrderInvoices are non-static inner classes, so creating one requires an
     * enclosing instance.
     */
    public class OrderSort{
        public String sortDate;
        public ArrayList<OrderInvoices> orderInvoices=new ArrayList<>();

        public class OrderInvoices{
            public String orderNo;
            public String orderMoney;
            public String createTime;
            public String sendAddress;
            public String recipientAddress;
        }
    }
}
