// Stand-in for the Baidu map SDK's UiSettings: keeps the compass switch.
package com.baidu.mapapi.map;

public final class UiSettings {
    private boolean compassEnabled = true;

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }
}
