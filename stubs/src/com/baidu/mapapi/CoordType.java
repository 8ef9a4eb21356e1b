// Stand-in for the Baidu map SDK's CoordType (coordinate systems it can work in).
package com.baidu.mapapi;

public enum CoordType {
    BD09LL, GCJ02
}
