/*
 * Serializable order input covering sender and recipient names, phones, city, county, address and
 * house number, goods, weight, money amounts, payment, appointment, type, distance, mailId and
 * three picture fields. Unlike CreateHyOrder, coordinates here are doubles while every other field
 * is a String.
 */
package com.syvivio.HaoDiChongXing.db;

import java.io.Serializable;

public class SubBlueDate implements Serializable{
    public String sendName;
    public String sendPhone;
    public String sendCity;
    public String sendCounty;
    public String sendAddress;
    public String recipientName;
    public String recipientPhone;
    public String recipientCity;
    public String recipientCounty;
    public String recipientAddress;
    public String weight;
    public String goods;
    public String insuranceMoney;
    public String commodityMoney;
    public String gratuity;
    public String payType;
    public String isAppointment;
    public String appointmentDate2;
    public String orderMoney;
    public String orderType;
    public String orderDistance;
    public String sendHouseNum;
    public String recipientHouseNum;
    public String mailId;
    public String goodsPicture1;
    public String goodsPicture2;
    public String goodsPicture3;
    public double sendLatitude;
    public double sendLongitude;
    public double recipientLongitude;
    public double recipientLatitude;
}
