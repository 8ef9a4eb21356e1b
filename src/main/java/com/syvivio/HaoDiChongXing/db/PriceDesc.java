/*
 * Bean of pricing parameters held in private fields, each exposed through a getter and setter that
 * only read or assign it. Tiered distance, weight and charge values, an added charge, a deduction
 * and region ids are Strings, carType is an int, and insuranceMoney is an untyped Object.
 */
package com.syvivio.HaoDiChongXing.db;

public class PriceDesc {
    private String id;
    /**
     * As an int, carType reads 0 when never set, while every String field reads null.
     */
    private int carType;
    /**
     * The "Frist" spelling is carried into the accessor names such as getFristDis, so any
     * name-based mapping must use that spelling too.
     */
    private String fristDis;
    private String fristCharge;
    private String fristWeight;
    private String fristWeightCharge;
    private String secondWeight;
    private String secondWeightCharge;
    private String secondDis;
    private String secondCharge;
    private String thirdCharge;
    private String vipPro;
    private String platformPro;
    private String addCharge;
    private String deductMoney;
    /**
     * Declared as Object so it accepts a value of any type; readers must check its runtime type
     * before converting it.
     */
    private Object insuranceMoney;
    private String provinceId;
    private String cityId;

    /**
     * No accessor parses or validates anything: numeric values stay Strings, and a null or
     * non-numeric value only surfaces where a caller converts it.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns 0 if setCarType was never called.
     */
    public int getCarType() {
        return carType;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public String getFristDis() {
        return fristDis;
    }

    public void setFristDis(String fristDis) {
        this.fristDis = fristDis;
    }

    public String getFristCharge() {
        return fristCharge;
    }

    public void setFristCharge(String fristCharge) {
        this.fristCharge = fristCharge;
    }

    public String getFristWeight() {
        return fristWeight;
    }

    public void setFristWeight(String fristWeight) {
        this.fristWeight = fristWeight;
    }

    public String getFristWeightCharge() {
        return fristWeightCharge;
    }

    public void setFristWeightCharge(String fristWeightCharge) {
        this.fristWeightCharge = fristWeightCharge;
    }

    public String getSecondWeight() {
        return secondWeight;
    }

    public void setSecondWeight(String secondWeight) {
        this.secondWeight = secondWeight;
    }

    public String getSecondWeightCharge() {
        return secondWeightCharge;
    }

    public void setSecondWeightCharge(String secondWeightCharge) {
        this.secondWeightCharge = secondWeightCharge;
    }

    public String getSecondDis() {
        return secondDis;
    }

    public void setSecondDis(String secondDis) {
        this.secondDis = secondDis;
    }

    public String getSecondCharge() {
        return secondCharge;
    }

    public void setSecondCharge(String secondCharge) {
        this.secondCharge = secondCharge;
    }

    public String getThirdCharge() {
        return thirdCharge;
    }

    public void setThirdCharge(String thirdCharge) {
        this.thirdCharge = thirdCharge;
    }

    public String getVipPro() {
        return vipPro;
    }

    public void setVipPro(String vipPro) {
        this.vipPro = vipPro;
    }

    public String getPlatformPro() {
        return platformPro;
    }

    public void setPlatformPro(String platformPro) {
        this.platformPro = platformPro;
    }

    public String getAddCharge() {
        return addCharge;
    }

    public void setAddCharge(String addCharge) {
        this.addCharge = addCharge;
    }

    public String getDeductMoney() {
        return deductMoney;
    }

    public void setDeductMoney(String deductMoney) {
        this.deductMoney = deductMoney;
    }

    /**
     * Returns the stored object unchanged, possibly null; nothing here converts it to a number.
     */
    public Object getInsuranceMoney() {
        return insuranceMoney;
    }

    /**
     * Accepts any object, including null, with no type check.
     */
    public void setInsuranceMoney(Object insuranceMoney) {
        this.insuranceMoney = insuranceMoney;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
}
