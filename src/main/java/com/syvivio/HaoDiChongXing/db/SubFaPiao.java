/*
 * Invoice request data: user id, selected ids, region, invoice details, tax number and recipient
 * contact fields. idList starts empty rather than null.
 */
package com.syvivio.HaoDiChongXing.db;

import java.util.ArrayList;

public class SubFaPiao {
    public String userId;
    public ArrayList<String> idList = new ArrayList<>();
    public String province;
    public String city;
    public String area;
    public String invoiceValue;
   public String invoiceType;
   public String invoiceTitle;
   public String titleType;
   public String taxNum;
   public String invoiceContent;
   public String addressee;
   public String phone;
   public String address;
   public String email;
}
