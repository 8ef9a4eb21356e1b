/*
 * Serializable entity of driver details: name, car type and plate, ID card, license type, city and
 * emergency contact.
 */
package com.syvivio.HaoDiChongXing.db;

import com.syvivio.base.entity.Entity;

import java.io.Serializable;

public class MakeDirver extends Entity implements Serializable{
    public String driverName;
    public String carType;
    public String carNum;
    public String idCard;
    public String licenseType;
    public String city;
    public String emergencyContact;
    public String emergencyContactTelephone;
}
