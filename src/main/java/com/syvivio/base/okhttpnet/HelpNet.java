/*
 * Wraps the engine's request methods so each caller receives one of three callbacks instead of a
 * raw HTTP body. For the app's own endpoints the reply is parsed as a JSON envelope. A nonzero
 * "code" sends "msg" to error. A code of 0 sends "data" to success, tried first as an object, then
 * as an array, then as a string; bodies that are not JSON or hold no usable data go to error as
 * raw text. A null body always maps to error, whatever the engine reports through its error
 * callback maps to noNet, and getBaidu and getGaode skip the envelope entirely.
 */
package com.syvivio.base.okhttpnet;

import com.syvivio.base.app.Constant;
import com.syvivio.base.utils.UIUtils;

import java.io.File;
import java.util.Objects;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-request state; each method builds its own anonymous engine handler that captures
 * the caller's callback (and, in get, the url), so concurrent requests do not share parsing
 * variables.
 */
public class HelpNet {

    /**
     * Two %s slots, filled by getBaidu with latitude first and longitude second; every other query
     * value is sent exactly as written here.
     */
    private static final String URL="http://api.map.baidu.com/geocoder/v2/?ak=YOUR_BAIDU_AK&location=%s,%s&output=json&pois=1&mcode=YOUR_BAIDU_MCODE";
    /**
     * Set on the first getInstance call and returned unchanged by every later call.
     */
    public static HelpNet helpNet;
    /**
     * Result sink shared by every request method: success gets the extracted data or the raw body,
     * error gets a server message or the raw body, and noNet gets the engine's failure text.
     */
    public interface Callback{
        void success(String data);
        void error(String error);
        void noNet(String message);
    }
    /**
     * Creates the instance on the first call and hands back that same object on every call after
     * it.
     */
    public static  HelpNet getInstance(){
        if (helpNet==null){
            helpNet=new HelpNet();
        }
        return helpNet;
    }

    /**
     * 正常的访问
     */
    public void post(final Callback callback, Object object,String url){
        // Passes the object to the engine's post unchanged, so how it is serialized is decided by
        // the engine; only the reply handling below is done here.
        OkHttpEngine.getInstance(UIUtils.getContext()).post(url,object,new OkHttpEngine.HttpCallback() {
            @Override
            public void success(String response) {
                // jsonObject is left null only when response is null, and that branch goes
                // straight to error without ever reaching the data lookups.
                JSONObject jsonObject=null;
                int code=0;
                String msg="";
                if(response!=null){
                try {
                    jsonObject=new JSONObject(response);
                    // Example: {"code":3,"msg":"token expired"} gives error("token expired"); a
                    // body that is not JSON, or whose code is missing or not an int, throws and
                    // reaches error with the raw body.
                    code=jsonObject.getInt("code");
                    // msg is read before the code check, so a reply with code 0 but no "msg" key
                    // also throws here and is reported through error with the raw body instead of
                    // success.
                    msg=jsonObject.getString("msg");
                    if(code!=0){
                        callback.error(msg);
                        return;
                    }
                }catch (JSONException e){
                    callback.error(response);
                    return;
                }

                    // Example: data {"id":1} gives success("{\"id\":1}"); data [1,2] fails the
                    // object lookup and yields "[1,2]"; data "ok" fails both and yields "ok"; a
                    // missing data key fails all three lookups and error receives the whole body.
                    try{
                        callback.success(jsonObject.getJSONObject("data").toString());
                    }catch (JSONException e){
                        try{
                            callback.success(jsonObject.getJSONArray("data").toString());
                        }catch (JSONException e1){
                            try{
                                callback.success(jsonObject.getString("data"));
                            }catch (JSONException e2){
                                callback.error(response);
                            }
                        }
                    }
                }else{
                    callback.error("服务器错误");
                }
            }

            // Only the message text is forwarded; the Throwable is discarded, so callers cannot
            // tell different failure kinds apart.
            @Override
            public void error(Throwable throwable, String response) {
                callback.noNet(response);
            }
        });
    }

    public void post(final Callback callback, HttpParams params,String url){
        // Same envelope handling as the Object overload, except that msg is read only when code is
        // nonzero, so a code-0 reply without a "msg" key still reaches the data lookups.
        OkHttpEngine.getInstance(UIUtils.getContext()).post(url,params,new OkHttpEngine.HttpCallback() {
            @Override
            public void success(String response) {
                JSONObject jsonObject=null;
                int code=0;
                String msg="";
                if(response!=null){
                try {
                    jsonObject=new JSONObject(response);
                    code=jsonObject.getInt("code");
                    if(code!=0){
                        msg=jsonObject.getString("msg");
                        callback.error(msg);
                        return;
                    }
                }catch (JSONException e){
                    callback.error(response);
                    return;
                }

                    try{
                        callback.success(jsonObject.getJSONObject("data").toString());
                    }catch (JSONException e){
                        try{
                            callback.success(jsonObject.getJSONArray("data").toString());
                        }catch (JSONException e1){
                            try{
                                callback.success(jsonObject.getString("data"));
                            }catch (JSONException e2){
                                callback.error(response);
                            }
                        }
                    }
                }else{
                    callback.error("服务器错误");
                }
            }

            @Override
            public void error(Throwable throwable, String response) {
                callback.noNet(response);
            }
        });
    }

    public void postFormBody(final Callback callback,FormBody formBody,String url){
        // Sends a FormBody the caller has already built; reply parsing matches the Object
        // overload, including reading msg before the code check.
        OkHttpEngine.getInstance(UIUtils.getContext()).postFormBody(url,formBody,new OkHttpEngine.HttpCallback() {
            @Override
            public void success(String response) {
                JSONObject jsonObject=null;
                int code=0;
                String msg="";
                if(response!=null){
                try {
                    jsonObject=new JSONObject(response);
                    code=jsonObject.getInt("code");
                    // Because msg is read before the code check, a successful reply must still
                    // carry "msg" or it is treated as an error.
                    msg=jsonObject.getString("msg");
                    if(code!=0){
                        callback.error(msg);
                        return;
                    }
                }catch (JSONException e){
                    callback.error(response);
                    return;
                }

                    try{
                        callback.success(jsonObject.getJSONObject("data").toString());
                    }catch (JSONException e){
                        try{
                            callback.success(jsonObject.getJSONArray("data").toString());
                        }catch (JSONException e1){
                            try{
                                callback.success(jsonObject.getString("data"));
                            }catch (JSONException e2){
                                callback.error(response);
                            }
                        }
                    }
                }else{
                    callback.error("服务器错误");
                }
            }

            @Override
            public void error(Throwable throwable, String response) {
                callback.noNet(response);
            }
        });
    }

    /**
     * get方式访问网络
     */
    public void get(final Callback callback,HttpParams params,String url){
        // Sends params through the engine's get; reply handling follows post(HttpParams), reading
        // msg only for a nonzero code, plus one url-specific case below.
        OkHttpEngine.getInstance(UIUtils.getContext()).get(url,params,new OkHttpEngine.HttpCallback() {
            @Override
            public void success(String response) {
                JSONObject jsonObject=null;
                int code=0;
                String msg="";
                if(response!=null){
                try {
                    jsonObject=new JSONObject(response);
                    code=jsonObject.getInt("code");
                    if(code!=0){
                        msg=jsonObject.getString("msg");
                        callback.error(msg);
                        return;
                    }
                }catch (JSONException e){
                    callback.error(response);
                    return;
                }

                    try{
                        // For the GETCODE endpoint, success receives an empty string and data is
                        // never inspected, but a nonzero code has already gone to error above.
                        // Objects.equals lets a null url fall through to the normal data path
                        // instead of throwing.
                        if(Objects.equals(url, Constant.APP_INTERFACE.GETCODE)){
                            callback.success("");
                        }else{
                            callback.success(jsonObject.getJSONObject("data").toString());
                        }

                    }catch (JSONException e){
                        try{
                            callback.success(jsonObject.getJSONArray("data").toString());
                        }catch (JSONException e1){
                            try{
                                callback.success(jsonObject.getString("data"));
                            }catch (JSONException e2){
                                callback.error(response);
                            }
                        }
                    }
                }else{
                    callback.error("服务器错误");
                }
            }

            @Override
            public void error(Throwable throwable, String response) {
                callback.noNet(response);
            }
        });
    }

    /**
     * 提交表单数据
     */
    public void postForm(final Callback callback, HttpParams params, String url){
        // Form post with params only, sent through the engine's postForm; reply parsing is the
        // same as the Object overload, msg included.
        OkHttpEngine.getInstance(UIUtils.getContext()).postForm(url,params,new OkHttpEngine.HttpCallback() {
            @Override
            public void success(String response) {
                JSONObject jsonObject=null;
                int code=0;
                String msg="";
                if(response!=null){
                try {
                    jsonObject=new JSONObject(response);
                    code=jsonObject.getInt("code");
                    msg=jsonObject.getString("msg");
                    if(code!=0){
                        callback.error(msg);
                        return;
                    }
                }catch (JSONException e){
                    callback.error(response);
                    return;
                }

                    try{
                        callback.success(jsonObject.getJSONObject("data").toString());
                    }catch (JSONException e){
                        try{
                            callback.success(jsonObject.getJSONArray("data").toString());
                        }catch (JSONException e1){
                            try{
                                callback.success(jsonObject.getString("data"));
                            }catch (JSONException e2){
                                callback.error(response);
                            }
                        }
                    }
                }else{
                    callback.error("服务器错误");
                }
            }

            @Override
            public void error(Throwable throwable, String response) {
                callback.noNet(response);
            }
        });
    }

    /**
     * 提交表单数据带文件
     */
    public void postForm(final Callback callback, HttpParams params, String url, String type, File file){
        // The type string and the single file go to the engine as given; reply parsing matches the
        // other form posts, so a code-0 reply still needs a "msg" key.
        OkHttpEngine.getInstance(UIUtils.getContext()).postForm(url,params,type,file,new OkHttpEngine.HttpCallback() {
            @Override
            public void success(String response) {
                JSONObject jsonObject=null;
                int code=0;
                String msg="";
                if(response!=null){
                try {
                    jsonObject=new JSONObject(response);
                    code=jsonObject.getInt("code");
                    msg=jsonObject.getString("msg");
                    if(code!=0){
                        callback.error(msg);
                        return;
                    }
                }catch (JSONException e){
                    callback.error(response);
                    return;
                }

                    try{
                        callback.success(jsonObject.getJSONObject("data").toString());
                    }catch (JSONException e){
                        try{
                            callback.success(jsonObject.getJSONArray("data").toString());
                        }catch (JSONException e1){
                            try{
                                callback.success(jsonObject.getString("data"));
                            }catch (JSONException e2){
                                callback.error(response);
                            }
                        }
                    }
                }else{
                    callback.error("服务器错误");
                }
            }

            @Override
            public void error(Throwable throwable, String response) {
                callback.noNet(response);
            }
        });
    }

    /**
     * 提交表单数据带多文件
     */
    public void postForm(final Callback callback, HttpParams params, String url, String type, File[] file){

        // Array version of the file form post; the whole array and its type go to the engine in
        // one call, and one reply is parsed for the batch.
        OkHttpEngine.getInstance(UIUtils.getContext()).postForm(url,params,type,file,new OkHttpEngine.HttpCallback() {
            @Override
            public void success(String response) {
                JSONObject jsonObject=null;
                int code=0;
                String msg="";
                if(response!=null){
                try {
                    jsonObject=new JSONObject(response);
                    code=jsonObject.getInt("code");
                    msg=jsonObject.getString("msg");
                    if(code!=0){
                        callback.error(msg);
                        return;
                    }
                }catch (JSONException e){
                    callback.error(response);
                    return;
                }

                    try{
                        callback.success(jsonObject.getJSONObject("data").toString());
                    }catch (JSONException e){
                        try{
                            callback.success(jsonObject.getJSONArray("data").toString());
                        }catch (JSONException e1){
                            try{
                                callback.success(jsonObject.getString("data"));
                            }catch (JSONException e2){
                                callback.error(response);
                            }
                        }
                    }
                }else{
                    callback.error("服务器错误");
                }
            }

            @Override
            public void error(Throwable throwable, String response) {
                callback.noNet(response);
            }
        });
    }

    /**
     * 上传多文件
     */
    public void postForm(final Callback callback, String url, String type, File[] file){

        // Uploads files without form params; the reply still has to follow the code/msg/data
        // envelope to reach success.
        OkHttpEngine.getInstance(UIUtils.getContext()).postForm(url,type,file,new OkHttpEngine.HttpCallback() {
            @Override
            public void success(String response) {
                JSONObject jsonObject=null;
                int code=0;
                String msg="";
                if(response!=null){
                try {
                    jsonObject=new JSONObject(response);
                    code=jsonObject.getInt("code");
                    msg=jsonObject.getString("msg");
                    if(code!=0){
                        callback.error(msg);
                        return;
                    }
                }catch (JSONException e){
                    callback.error(response);
                    return;
                }

                    try{
                        callback.success(jsonObject.getJSONObject("data").toString());
                    }catch (JSONException e){
                        try{
                            callback.success(jsonObject.getJSONArray("data").toString());
                        }catch (JSONException e1){
                            try{
                                callback.success(jsonObject.getString("data"));
                            }catch (JSONException e2){
                                callback.error(response);
                            }
                        }
                    }
                }else{
                    callback.error("服务器错误");
                }
            }

            @Override
            public void error(Throwable throwable, String response) {
                callback.noNet(response);
            }
        });
    }

    /**
     * 百度接口
     */
    public  void getBaidu(final Callback callback, double lat, double lon){
        // Example: lat 31.2 and lon 121.5 become location=31.2,121.5, since %s renders each double
        // through its toString; swapping the arguments would swap the coordinates. Magnitudes
        // below 0.001 render in exponent form, such as 1.0E-4.
        OkHttpEngine.getInstance(UIUtils.getContext()).get(String.format(URL,lat,lon),new OkHttpEngine.HttpCallback() {
            @Override
            public void success(String response) {
                // No envelope check is done here: any non-null body, including an error reply from
                // the service, goes to success as raw text for the caller to parse.
                if(response!=null){
                    callback.success(response);
                }else{
                    callback.error("服务器错误");
                }
            }

            @Override
            public void error(Throwable throwable, String response) {
                callback.noNet(response);
            }
        });

    }

    /**
     * 高德接口
     */

    public void getGaode(final Callback callback,String url){
        // The caller supplies the complete url; as in getBaidu, the body is passed through raw and
        // only a null body counts as an error.
        OkHttpEngine.getInstance(UIUtils.getContext()).get(url,new OkHttpEngine.HttpCallback() {
            @Override
            public void success(String response) {
                if(response!=null){
                    callback.success(response);
                }else{
                    callback.error("服务器错误");
                }
            }

            @Override
            public void error(Throwable throwable, String response) {
                // As with every request here, the engine's failure reaches the caller only as
                // noNet text, with the Throwable dropped.
                callback.noNet(response);
            }
        });

    }
}
