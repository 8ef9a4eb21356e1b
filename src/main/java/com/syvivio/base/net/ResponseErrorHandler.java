/*
 * Callback that receives a failure code, its message and optional response data.
 */
package com.syvivio.base.net;

public interface ResponseErrorHandler {
	void onResponseError(int errorCode,String errorMsg,Object respnoseData);
}
