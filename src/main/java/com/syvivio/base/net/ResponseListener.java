/*
 * Receives a success's values as varargs, or a failure's code and message.
 */
package com.syvivio.base.net;

public interface ResponseListener {
	void onResult(Object... responseData);
	void onResponseError(int errorCode,String errorMsg,Object respnoseData);
}
