// Stand-in for the Baidu map SDK's gesture event (com.baidu.platform.comapi.map.b.a.b): where the two
// fingers were (b) and where they are now (c).
package com.baidu.platform.comapi.map.b.a;

import com.baidu.platform.comapi.map.b.a_2;

public class b {
    public final a_2.a b;
    public final a_2.a c;

    public b(a_2.a before, a_2.a now) {
        this.b = before;
        this.c = now;
    }
}
