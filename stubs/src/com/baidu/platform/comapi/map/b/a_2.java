// Stand-in for the Baidu map SDK's gesture geometry (com.baidu.platform.comapi.map.b.a; b/b/c.java
// names it a_2, since a class "a" beside the package "b.a" cannot compile): a finger position (d)
// and the line between two fingers (a).
package com.baidu.platform.comapi.map.b;

public class a_2 {
    /** The two fingers of a gesture: a is the first finger, b the second. */
    public static class a {
        public final d a;
        public final d b;

        public a(d first, d second) {
            this.a = first;
            this.b = second;
        }
    }

    /** A point on the screen: a is x, b is y, in pixels. */
    public static class d {
        public final double a;
        public final double b;

        public d(double x, double y) {
            this.a = x;
            this.b = y;
        }
    }
}
