// Stand-in for the Baidu map SDK's MapStatus: the map's centre, zoom level and overlook (tilt).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {
    public final LatLng target;
    public final float zoom;
    public final float overlook;

    MapStatus(LatLng target, float zoom, float overlook) {
        this.target = target;
        this.zoom = zoom;
        this.overlook = overlook;
    }

    @Override
    public String toString() {
        return "target lat: " + target.latitude + "\ntarget lng: " + target.longitude
                + "\nzoom: " + zoom + "\noverlook: " + overlook;
    }

    public static final class Builder {
        private LatLng target;
        private Float zoom;
        private Float overlook;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        /** Overlook runs from -45 (most tilted) to 0 (looking straight down). */
        public Builder overlook(float overlook) {
            this.overlook = Math.max(-45f, Math.min(0f, overlook));
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom == null ? Float.NaN : zoom, overlook == null ? Float.NaN : overlook);
        }
    }

    /** What a map at {@code current} shows after this status is applied: unset parts stay as they are. */
    MapStatus over(MapStatus current) {
        return new MapStatus(target != null ? target : current.target,
                Float.isNaN(zoom) ? current.zoom : Math.max(4f, Math.min(21f, zoom)),
                Float.isNaN(overlook) ? current.overlook : overlook);
    }
}
