package org.talvetra.healthdoctor.utils;

import android.content.Context;

/**
 * The application context for api/OkHttpClientSingle, which reads its TLS files from the assets.
 * module/AppStarts sets it.
 */
public final class AppHolder {

    public static Context context;
}
