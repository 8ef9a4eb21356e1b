/*
 * Zero matches a successful server code; negative values tag failures raised in this package.
 */
package com.syvivio.base.net;

public interface ErrorCode {

	int SUCCESS = 0;

	int PARSE_ERROR = -1;

	int NET_ERROR = -2;

	int HANDLE_ERROR = -3;

	int BODY_EMPTY = -5;

	int DATA_BIND_ERROR = -6;
}
