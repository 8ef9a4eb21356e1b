// Stand-in for JPush's JPushInterface (cn.jpush.android.api). There is no push service here: init
// registers the install once, making a registration id that is kept in the app's preferences (so it
// stays the same until the app data is cleared); setAlias keeps the alias and answers 0 (success) on
// the main looper, or 6002 (timed out: the install is not registered) before init.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import cn.jiguang.api.utils.JCollectionAuth;

import java.security.SecureRandom;

public class JPushInterface {
    private static final String PREFS = "jpush_stub";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        if (!JCollectionAuth.getAuth(context) || !getRegistrationID(context).isEmpty()) {
            return;
        }
        SecureRandom random = new SecureRandom();
        // The registration id is made locally, not issued by JPush: three hex digits from 100 to
        // fff, then random hex digits up to 19 characters.
        StringBuilder id = new StringBuilder(Integer.toHexString(0x100 + random.nextInt(0xF00)));
        while (id.length() < 19) {
            id.append(Integer.toHexString(random.nextInt(16)));
        }
        prefs(context).edit().putString("registration_id", id.toString()).apply();
    }

    /** "" until the install is registered. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString("registration_id", "");
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        boolean registered = !getRegistrationID(context).isEmpty();
        if (registered) {
            prefs(context).edit().putString("alias", alias).apply();
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(registered ? 0 : 6002, alias, null));
        }
    }
}
