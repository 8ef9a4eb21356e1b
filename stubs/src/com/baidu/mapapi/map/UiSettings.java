// Stand-in for the Baidu map SDK's UiSettings: no compass is drawn here, so the switch does nothing.
package com.baidu.mapapi.map;

public final class UiSettings {
    public void setCompassEnabled(boolean enabled) {
    }
}
