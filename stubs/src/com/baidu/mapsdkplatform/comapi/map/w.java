// Stand-in for the Baidu map SDK's internal status object (com.baidu.mapsdkplatform.comapi.map.w)
// handed to the engine's listeners; it carries the engine status at that moment.
package com.baidu.mapsdkplatform.comapi.map;

import com.baidu.platform.comapi.map.MapStatus;

public class w {
    public final MapStatus a;

    public w(MapStatus status) {
        this.a = status;
    }
}
