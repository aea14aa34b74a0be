package org.talvetra.healthdoctor.module;

import android.app.Application;
import android.content.Context;

import com.netease.nim.uikit.NimUIKit;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.talvetra.healthdoctor.utils.AppHolder;
import org.talvetra.healthdoctor.utils.Constants;
import org.xutils.x;

/**
 * The application: keeps the application context for the code that has no other (Constants,
 * getInstance, getContext) and starts xUtils, the image loader and the IM kit.
 */
public class AppStarts extends Application {

    private static AppStarts instance;

    public static AppStarts getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Constants.context = this;
        Constants.application = this;
        Constants.appContext = this;
        Constants.APP_CONTEXT = this;
        AppHolder.context = this;

        x.Ext.init(this);
        x.Ext.setDebug(false);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        NimUIKit.init(this);
    }
}
