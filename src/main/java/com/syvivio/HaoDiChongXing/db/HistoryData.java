/*
 * Plain contact and address record with house number and double-valued coordinates.
 */
package com.syvivio.HaoDiChongXing.db;

public class HistoryData {

    public String name;
    public String phone;
    public String city;
    public String county;
    public String address;
    public String houseNum;
    public double longitude;//经度
    public double latitude;//纬度
}
