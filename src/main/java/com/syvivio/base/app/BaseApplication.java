/*
 * Application subclass that publishes itself and its context through static fields, then sets up
 * the Universal Image Loader singleton during onCreate. Singletons such as AppController and
 * HttpManager read APPLICATION in their constructors, so they work only after onCreate has run.
 * buildDisplayOption derives per-image options from the shared defaults made in initImageLoader.
 */
package com.syvivio.base.app;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class BaseApplication extends Application {

    /**
     * 62914560 bytes is 60 × 1024 × 1024, a 60 MB disc cache.
     */
    public final static int UIL_DISC_CACHE_SIZE = 62914560;

    public static DisplayImageOptions DEFAULT_DISPLAY_OPTION;

    public static Application APPLICATION;

    protected static Context mContext = null;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        APPLICATION = this;
        initImageLoader(this);
    }

    public static Context getContext() {
        return mContext;
    }

    public static void initImageLoader(Context context) {
        // 默认options
        DEFAULT_DISPLAY_OPTION = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        // Loader threads run at priority 3 (NORM_PRIORITY 5 minus 2). LIFO order loads the most
        // recently requested image first. Cached files are named by the MD5 of the image URI.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory().discCacheSize(UIL_DISC_CACHE_SIZE)
                .discCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(DEFAULT_DISPLAY_OPTION).build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Depends on DEFAULT_DISPLAY_OPTION having been set by initImageLoader; the clone keeps memory
     * and disc caching and RGB_565, and uses one image for an empty URI, a failure, and while
     * loading.
     */
    public static DisplayImageOptions buildDisplayOption(int defaultImage) {
        return new DisplayImageOptions.Builder().cloneFrom(DEFAULT_DISPLAY_OPTION)
                .showImageForEmptyUri(defaultImage).showImageOnFail(defaultImage).showStubImage(defaultImage).build();
    }

}
