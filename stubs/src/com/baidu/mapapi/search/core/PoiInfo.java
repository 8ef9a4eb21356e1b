// Stand-in for the Baidu search SDK's PoiInfo (a place found by a search); the app only names the type.
package com.baidu.mapapi.search.core;

public class PoiInfo {
}
