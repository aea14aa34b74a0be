/*
 * Common base for the app's activities. It locks each screen to portrait and registers the
 * activity with ActivityCollector in onCreate, then removes it in onDestroy. currentActivity is
 * updated on create and on resume. Resume, pause and touch events are forwarded to Bugtags. Short
 * helpers wrap toast display and Intent-based activity launching.
 */
package org.talvetra.healthdoctor.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MotionEvent;
import android.widget.Toast;

import com.bugtags.library.Bugtags;

import org.talvetra.healthdoctor.config.AppConfig;
import org.talvetra.healthdoctor.utils.LogUtils2;

public class BaseActivity extends ActionBarActivity
{
    /**
     * The name is taken from the runtime class, so each subclass logs under its own simple name.
     */
    public String tag = getClass().getSimpleName();

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LogUtils2.log(tag, "onCreate()");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ActivityCollector.getInstance().activities.add(this);
        ActivityCollector.getInstance().currentActivity = this;
    }

    protected void onDestroy()
    {
        super.onDestroy();
        LogUtils2.log(tag, "onDestroy()");
        // currentActivity is not reset here, so it keeps its value until another activity is
        // created or resumed.
        ActivityCollector.getInstance().activities.remove(this);
    }

    public final void showToast(String str)
    {
        // The duration argument is AppConfig.shortDelayMillis.
        Toast.makeText(this, str, AppConfig.shortDelayMillis).show();
    }

    public final void showMessage(String str)
    {
        showToast(str);
    }

    public final void showTip(String str)
    {
        showToast(str);
    }

    public final void startActivity(Class<?> cls)
    {
        openActivity(cls, null);
    }

    public final void startActivity(Class<?> cls, Bundle bundle)
    {
        openActivity(cls, bundle);
    }

    /**
     * The two final startActivity(Class) overloads both route here, and the last line resolves to
     * Activity.startActivity(Intent).
     */
    public final void openActivity(Class<?> cls, Bundle bundle)
    {
        Intent intent = new Intent();
        if (bundle != null)
            intent.putExtras(bundle);
        intent.setClass(this, cls);
        startActivity(intent);
    }

    public final void openActivityForResult(Class<?> cls)
    {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        // The request code is always 1, so onActivityResult cannot tell apart results from
        // different activities opened this way.
        startActivityForResult(intent, 1);
    }

    protected void onStop()
    {
        super.onStop();
        LogUtils2.log(tag, "onStop()");
    }

    protected void onResume()
    {
        super.onResume();
        ActivityCollector.getInstance().currentActivity=this;
        Bugtags.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        Bugtags.onPause(this);
    }

    /**
     * Bugtags receives every touch before normal dispatch, and the returned result comes from the
     * superclass alone.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Bugtags.onDispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }
}
