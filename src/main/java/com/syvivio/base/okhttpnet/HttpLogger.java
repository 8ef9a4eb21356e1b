package com.syvivio.base.okhttpnet;

import com.socks.library.KLog;
import com.syvivio.base.utils.GsonUtil;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Collects one request's log lines and prints them as a single block when the response ends.
 */
public class HttpLogger implements HttpLoggingInterceptor.Logger {

    private StringBuilder mMessage = new StringBuilder();



    @Override
    public void log(String message) {
        // 请求开始
        if (message.startsWith("--> ") && !message.startsWith("--> END")) {
            // The first line of any request ("--> GET ...", "--> POST ...") clears the buffer.
            mMessage.setLength(0);
        }
        // 以{}或者[]形式的说明是响应结果的json数据，需要进行格式化
        if ((message.startsWith("{") && message.endsWith("}"))
                || (message.startsWith("[") && message.endsWith("]"))) {
            // Lines that look like a whole JSON object or array are passed through GsonUtil before
            // being buffered.
            message = GsonUtil.GsonString(message);
        }
        mMessage.append(message.concat("\n"));
        // 响应结束，打印整条日志
        if (message.startsWith("<-- END HTTP")) {
            // Backslashes are stripped from the whole block before printing; the next request's
            // first line clears the buffer.
            KLog.d(mMessage.toString().replace("\\",""));
        }
    }
}
