package org.talvetra.healthdoctor.utils;

import android.app.Application;
import android.content.Context;

/**
 * The application context under the names the code reads it by; module/AppStarts sets them all
 * in onCreate, before any screen, service or DAO runs.
 */
public final class Constants {

    public static Context context;

    public static Application application;

    public static Context appContext;

    public static Context APP_CONTEXT;
}
