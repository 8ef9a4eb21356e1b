// Stand-in for the Baidu map SDK's BitmapDescriptor: the picture of a marker.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final int resourceId;
    final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    /** The drawable it was made from, or 0 when it was drawn from a view. */
    public int getResourceId() {
        return resourceId;
    }

    /** The view drawn at the moment fromView was called, or null for a drawable. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
