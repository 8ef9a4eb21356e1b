// Stand-in for JCore's JCollectionAuth (cn.jiguang.api.utils): whether the user let the push SDK
// collect data; JPushInterface.init does nothing while it is refused.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    private static boolean auth = true;

    public static void setAuth(Context context, boolean isAuth) {
        auth = isAuth;
    }

    public static boolean getAuth(Context context) {
        return auth;
    }
}
