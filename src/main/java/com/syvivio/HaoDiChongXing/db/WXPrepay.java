package com.syvivio.HaoDiChongXing.db;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat prepay reply of the order and recharge endpoints; every field goes into a PayReq as is.
 */
public class WXPrepay {
    public String appid;
    public String partnerid;
    public String prepayid;
    /**
     * "package" is a Java keyword.
     */
    @SerializedName("package")
    public String packageX;
    public String noncestr;
    /**
     * This is a String, like the PayReq field it is copied into.
     */
    public String timestamp;
    public String sign;
}
