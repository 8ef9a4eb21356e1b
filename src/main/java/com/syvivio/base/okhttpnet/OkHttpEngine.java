/*
 * The public get, post and postForm overloads each turn their arguments into a Request: query
 * parameters, a form body, a Gson JSON body or a multipart body. Every path ends in enqueue, which
 * runs the call asynchronously on OkHttp's own threads. URL errors found before any network work
 * go straight to deliverError instead. Callers share one lazily built engine and client, so all of
 * them share the connection pool and interceptors.
 */
package com.syvivio.base.okhttpnet;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.syvivio.base.utils.GsonUtil;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * One shared OkHttpClient. Every answer is handed to the callback on the main thread: the body
 * text to success (null when the server answers with a non-2xx status), a transport failure to
 * error with a message fit for a toast. Parameters whose value is null are left out.
 */
public class OkHttpEngine {

    /**
     * Content type of the Gson body sent by post(url, Object, callback).
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * volatile so that the unlocked first check in getInstance never sees a half-built engine.
     */
    private static volatile OkHttpEngine mInstance;

    private final OkHttpClient mOkHttpClient;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface HttpCallback {
        void success(String response);

        void error(Throwable throwable, String response);
    }

    private OkHttpEngine() {
        // Level BODY logs headers and full bodies of every request and response through
        // HttpLogger.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLogger());
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Connect 15 s, read and write 20 s each; an expired timeout reaches onFailure as a
        // SocketTimeoutException and gets the timeout message.
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .build();
    }

    /**
     * The context is not used; double-checked locking builds the engine once, and later calls skip
     * the lock.
     */
    public static OkHttpEngine getInstance(Context context) {
        if (mInstance == null) {
            synchronized (OkHttpEngine.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpEngine();
                }
            }
        }
        return mInstance;
    }

    public void get(String url, HttpCallback callback) {
        get(url, null, callback);
    }

    public void get(String url, HttpParams params, HttpCallback callback) {
        // HttpUrl.parse returns null for text that is not a well-formed http or https URL, so that
        // case becomes an error callback instead of an exception.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            deliverError(callback, new IOException("bad url " + url), "请求地址错误");
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.getParams().entrySet()) {
                if (entry.getValue() != null) {
                    builder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        enqueue(new Request.Builder().url(builder.build()).build(), callback);
    }

    public void post(String url, HttpParams params, HttpCallback callback) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.getParams().entrySet()) {
                if (entry.getValue() != null) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        postBody(url, builder.build(), callback);
    }

    /**
     * The object goes as a JSON body, serialised by Gson.
     */
    public void post(String url, Object obj, HttpCallback callback) {
        // Gson turns the object into JSON text; a null object becomes the literal null.
        postBody(url, RequestBody.create(JSON, GsonUtil.GsonString(obj)), callback);
    }

    public void postFormBody(String url, FormBody formBody, HttpCallback callback) {
        postBody(url, formBody, callback);
    }

    public void postForm(String url, HttpParams params, HttpCallback callback) {
        // The cast picks the File[] overload, since a bare null would fit both the File and the
        // File[] versions.
        postForm(url, params, null, (File[]) null, callback);
    }

    public void postForm(String url, HttpParams params, String partName, File file, HttpCallback callback) {
        // The one file goes in an array; a null file is skipped later, so with no params this
        // sends an empty form body.
        postForm(url, params, partName, new File[]{file}, callback);
    }

    public void postForm(String url, String partName, File[] files, HttpCallback callback) {
        postForm(url, null, partName, files, callback);
    }

    /**
     * multipart/form-data: each param is a text part, each file a part named partName.
     */
    public void postForm(String url, HttpParams params, String partName, File[] files, HttpCallback callback) {
        // Example: params {name:"x"} and files [a.jpg, null] give two parts, the text part first,
        // then a.jpg typed image/jpeg from its extension.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        int parts = 0;
        if (params != null) {
            for (Map.Entry<String, String> entry : params.getParams().entrySet()) {
                if (entry.getValue() != null) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                    parts++;
                }
            }
        }
        if (files != null) {
            for (File file : files) {
                if (file != null) {
                    // Guessed from the file name alone; an unknown extension gives null and falls
                    // back to application/octet-stream.
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
                    builder.addFormDataPart(partName, file.getName(), RequestBody.create(mediaType, file));
                    parts++;
                }
            }
        }
        // a multipart body needs at least one part
        postBody(url, parts > 0 ? builder.build() : new FormBody.Builder().build(), callback);
    }

    private void postBody(String url, RequestBody body, HttpCallback callback) {
        Request request;
        try {
            // Request.Builder.url(String) throws IllegalArgumentException for text it can't read
            // as an http or https URL; it is caught here and reported through the callback.
            request = new Request.Builder().url(url).post(body).build();
        } catch (IllegalArgumentException e) {
            deliverError(callback, e, "请求地址错误");
            return;
        }
        enqueue(request, callback);
    }

    /**
     * OkHttp calls onFailure and onResponse on its dispatcher threads, so both outcomes are posted
     * to mHandler to reach the caller on the main thread.
     */
    private void enqueue(Request request, final HttpCallback callback) {
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, e, e instanceof SocketTimeoutException ? "网络连接超时，请稍后重试" : "网络连接失败，请检查网络");
            }

            @Override
            public void onResponse(Call call, Response response) {
                final String body;
                try {
                    // The body is read in full here, because the response is closed right after; a
                    // 404 or 500 answer yields null without reading its body.
                    body = response.isSuccessful() && response.body() != null ? response.body().string() : null;
                } catch (IOException e) {
                    // A failure while reading the body is reported exactly like a transport
                    // failure.
                    onFailure(call, e);
                    return;
                } finally {
                    // Closing releases the connection back to the pool; it runs before the posted
                    // Runnable, which only holds the String.
                    response.close();
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.success(body);
                    }
                });
            }
        });
    }

    /**
     * Shared by transport failures and bad URLs; the throwable is kept for logging next to the
     * user-facing message.
     */
    private void deliverError(final HttpCallback callback, final Throwable throwable, final String message) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.error(throwable, message);
            }
        });
    }
}
