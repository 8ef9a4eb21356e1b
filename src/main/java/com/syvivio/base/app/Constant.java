/*
 * Global configuration and mutable state shared through plain static members: a first-run value,
 * refresh flags, the last known location, endpoint URLs, the WeChat app id and preference keys.
 * Any code in the process can read or change these fields, and they have no synchronization. Each
 * endpoint is built by joining HOST with a relative path when the class loads, so changing HOST
 * moves every endpoint built from it.
 */
package com.syvivio.base.app;

public class Constant {

    public static int ISFIRST;

    public static boolean isShuaXin = false;

    public static boolean isHyShuaXin = false;

    /**
     * Location strings start empty rather than null, so string operations work before any location
     * has been stored.
     */
    public static String city = "";

    public static String district = "";

    public static String locationDescribe = "";

    /**
     * Both coordinates start at 0.0: latitude explicitly, longitude by the default for a double
     * field.
     */
    public static double latitude = 0;

    public static double longitude;

    public interface APP_INTERFACE {

        String HOST = "https://api.example/";

        /**
         * A separate base for images, not derived from HOST.
         */
        String IMAGEHOST = "https://cdn.example/image/";


        String DOWN = HOST + "download/app-release.apk";

        String GETVERSION = HOST + "getVerstion";

        String USERLOGIN = HOST + "user/login";

        String UPDATEUSER = HOST + "user/updateUser";

        String LOG_OFF = HOST + "user/logoff";

        String MAKEDIRVER = HOST + "driver/saveDriver";

        String GETCODE = HOST + "getVerification";

        /**
         * Some entries, such as this one and the service and fee pages below, end in .html rather
         * than naming an API method.
         */
        String CHECK = HOST + "check.html";

        String SINGORFINISH = HOST + "order/signAndComplete";

        String HELPSINGORFINISH = HOST + "order/helpSignAndComplete";

        String CREATEORDER = HOST + "order/createOrder";

        String CREATEHELPORDER = HOST + "order/createHelpOrder";

        String CANCELORDER = HOST + "order/cancelOrder";

        String CANCELHELPORDER = HOST + "order/cancelHelpOrder";

        String HAVEORDER = HOST + "order/robOrder";

        String HAVEHELPORDER = HOST + "order/robHelpOrder";

        String ORDERIN = HOST + "order/selectOrder";

        String CHANGEORDERSTATUE = HOST + "order/pollingOrder";

        String NEARORDER = HOST + "order/queryNearOrder";

        String MYORDERLISTDIRVER = HOST + "order/queryOrdersByReceiveId";

        String MONEYLIST = HOST + "order/queryBalanceDetail";

        String MYORDERLISTUSER = HOST + "order/queryOrdersByMailId";

        String ORDERINFO = HOST + "order/getOrderInfo";

        String SERVICE = HOST + "serviceagree.html";

        String DRIVERSERVICE = HOST + "driverservice.html";

        String USERSERVICE = HOST + "userservice.html";

        String FEESCALE = HOST + "feeScale.html";

        String PROVINCE = HOST + "manage/findProvincesAll";

        String CITY = HOST + "manage/findCitysByProvinceId";

        String FEE_INFO = HOST + "manage/carBillDetail";

        String FANKUI = HOST + "order/insertFeedBack";

        String FAPIAOlIST = HOST + "order/queryOrderInvoice";

        String SUNFAPIAO = HOST + "invoice/saveInvoice";

        String TIMEUPLOCAL = HOST + "order/sendRealTimeLocation";

        String INMONEY = HOST + "user/recharge";

        String OUTMONEY = HOST + "cash/saveCash";

        String TOTALMONEY = HOST + "order/orderPrice";

        String HOMEIMAGE = HOST + "order/insertGoodsImg";

        String SAVEJUNREN = HOST + "soldier/saveSoldier";

        String YAOQING = HOST + "order/insertInvitationLog";

        String MAKEVIP = HOST + "vip/saveVipUser";

        String GETYAOQING = HOST + "user/getQRCode";

        String GETMYMONEY = HOST + "cash/findCashByUserId";

        String GETBAOXIANMONEY = HOST + "order/getInsurance";
    }

    /**
     * 微信支付
     */
    public static String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";

    public interface KEY {

        /**
         * The preference key under which AppController looks up the saved token.
         */
        String LOGIN_TOKEN = "login_token";

    }
}
