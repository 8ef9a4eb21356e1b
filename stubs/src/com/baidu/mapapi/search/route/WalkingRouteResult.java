// Stand-in for the Baidu search SDK's WalkingRouteResult; only driving routes are searched here, so none is made.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class WalkingRouteResult extends SearchResult {
}
