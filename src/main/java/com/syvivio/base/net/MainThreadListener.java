package com.syvivio.base.net;

/**
 * 标识接口,标识此ResponseListener实现类执行在主线程中
 */
public interface MainThreadListener extends ResponseListener{
	
}
