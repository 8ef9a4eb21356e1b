package com.syvivio.HaoDiChongXing.db;

/**
 * A point-of-interest search result. Distance is kept as a string.
 */
public class PoiInfo {
    public String name;//名字
    public String addr;//地址
    public String distance;//距离
}
