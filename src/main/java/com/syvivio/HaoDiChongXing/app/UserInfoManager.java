package com.syvivio.HaoDiChongXing.app;

import com.syvivio.HaoDiChongXing.db.UserInfo;

/**
 * Holds the signed-in user for the whole process. Splash and login set it again on every start,
 * so it is kept in memory only.
 */
public class UserInfoManager {

    private static UserInfo mUser;

    /**
     * Never null: before a login, or after setUser(null), an empty user is returned.
     */
    public static UserInfo getInstance() {
        if (mUser == null) {
            // The empty user made here is kept, so later reads see the same object and any field
            // set on it.
            mUser = new UserInfo();
        }
        return mUser;
    }

    public static void setUser(UserInfo user) {
        mUser = user;
    }
}
