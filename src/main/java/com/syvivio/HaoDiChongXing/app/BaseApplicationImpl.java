package com.syvivio.HaoDiChongXing.app;

import com.syvivio.base.app.BaseApplication;

/**
 * The application named in the manifest. Its start is BaseApplication's; the SDKs that need the
 * privacy consent are set up by SplashActivity once the user has agreed.
 */
public class BaseApplicationImpl extends BaseApplication {
}
