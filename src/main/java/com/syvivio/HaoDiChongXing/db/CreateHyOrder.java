/*
 * Serializable carrier of order-creation input: sender and recipient coordinates, city, county and
 * address, payment, appointment, amount, carry flag, type, follow number, distance and three goods
 * pictures. Every field, including coordinates and flags, is a String.
 */
package com.syvivio.HaoDiChongXing.db;

import java.io.Serializable;

public class CreateHyOrder implements Serializable {
    public String mailId;
    public String sendName;
    public String sendPhone;
    public String sendLongitude;
    public String sendLatitude;
    public String sendCity;
    public String sendCounty;
    public String sendAddress;
    public String recipientLongitude;
    public String recipientLatitude;
    public String recipientCity;
    public String recipientCounty;
    public String recipientAddress;
    public String payType;
    public String isAppointment;
    public String appointmentDate;
    public String orderMoney;
    public String isCarry;
    public String orderType;
    public String followNo;
    public String orderDistance;
    public String goodsPicture1;
    public String goodsPicture2;
    public String goodsPicture3;
}
