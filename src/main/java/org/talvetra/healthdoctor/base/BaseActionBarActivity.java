/*
 * Base activity that hides the platform action bar, draws a custom title bar from
 * action_bar_layout and places each subclass's layout inside it. onCreate must run before a
 * subclass calls setContentView, because that override inflates into titleParent, which onCreate
 * looks up. Taps on the left area go to exitActivity and taps on rightText go to onRightTextClick.
 * Helper methods switch the right side between its text area and its image area. onCreate also
 * shows a long toast when no network reports a connected state.
 */
package org.talvetra.healthdoctor.base;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.module.AppStarts;
import org.talvetra.healthdoctor.utils.AppExit;

public class BaseActionBarActivity extends BaseActivity
{
    /**
     * Both fields hold this, so subclasses and anonymous listeners can refer to the activity
     * without writing an outer this.
     */
    protected Context context = this;
    protected Activity activity = this;

    public TextView rightText;

    protected ImageView rightIcon;
    public TextView rightIconText;
    protected RelativeLayout rightArea;
    private ViewGroup titleParent;
    public RelativeLayout leftArea;
    protected RelativeLayout rightImageArea;
    private TextView titleText;
    private ImageView backIcon;
    public RelativeLayout titleBar;
    public ActionBar supportActionBar;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The superclass version is called because this class's own setContentView adds views to
        // titleParent, which is still null at this point.
        super.setContentView(R.layout.action_bar_layout);
        // The platform bar is hidden so that only the custom title bar shows.
        supportActionBar = getSupportActionBar();
        if (supportActionBar != null)
        {
            supportActionBar.hide();
        }

        titleParent = (ViewGroup) findViewById(R.id.title_activity_parent);

        titleBar = (RelativeLayout)findViewById(R.id.base_title);

        titleBar.setBackgroundColor(getResources().getColor(R.color.app_theme_color));

        titleText = (TextView) findViewById(R.id.textview_actionbar_title);

        leftArea = (RelativeLayout) findViewById(R.id.action_bar_relativelayout_left_area);

        backIcon = (ImageView) findViewById(R.id.img_actionbar_goback);

        rightImageArea = (RelativeLayout) findViewById(R.id.action_bar_relativelayout_right_area_image);

        rightIcon = (ImageView) findViewById(R.id.img_actionbar_righticon);

        rightArea = (RelativeLayout) findViewById(R.id.action_bar_relativelayout_right_area_text);

        rightIconText = (TextView) findViewById(R.id.textview_actionbar_righticon);

        leftArea.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                exitActivity();
            }
        });

        rightText = (TextView) findViewById(R.id.right_txt);
        // right_txt is a different view from rightIconText, which is the view that showRightText
        // fills and hideRightText hides.
        rightText.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
            onRightTextClick();

            }
        });

        // backIcon is hidden here and shown again two lines below. After onCreate, the back icon
        // is visible with com_nav_ic_back_normal, the right icon is invisible and the left area is
        // visible.
        backIcon.setVisibility(View.INVISIBLE);
        rightIcon.setVisibility(View.INVISIBLE);
        leftArea.setVisibility(View.VISIBLE);
        backIcon.setVisibility(View.VISIBLE);
        backIcon.setImageResource(R.drawable.com_nav_ic_back_normal);



        // 检查是否有已连接的网络
        boolean isConnected = false;
        // The application context from AppStarts is used, not this activity. The loop stops at the
        // first CONNECTED network. A null manager, a null array or an empty array leaves
        // isConnected false, so the toast shows.
        ConnectivityManager connectivityManager = (ConnectivityManager) AppStarts.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null)
        {
            NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
            if (allNetworkInfo != null && allNetworkInfo.length > 0)
                for (NetworkInfo networkInfo : allNetworkInfo)
                {
                    if (networkInfo.getState() == NetworkInfo.State.CONNECTED)
                    {
                        isConnected = true;
                        break;
                    }
                }
        }
        if (!isConnected)
        {
            Toast.makeText(getApplicationContext(), "当前网络不可用，请检查网络设置", Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Empty by default, so tapping rightText does nothing unless a subclass overrides this method.
     */
    public void onRightTextClick()
    {

    }

    public void setContentView(int layoutResID)
    {
        // Inflating with a null parent means the root's layout parameters are not applied. The
        // view is added as the last child of titleParent.
        View view = LayoutInflater.from(this).inflate(layoutResID, null);
        this.titleParent.addView(view);
    }

    /**
     * AppExit's picture beans are cleared before finishing, and then the slide transition is
     * played.
     */
    public final void exitActivity()
    {
        AppExit.clearPicBeans();
        finish();
        // This must follow finish so that the transition applies to this exit.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Unlike exitActivity, this path does not call AppExit.clearPicBeans.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // super.onKeyDown is never called, and false is returned for every key, including Back
            // after finish has been requested.
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
        return false;
    }

    public final void setTitleText(String strText)
    {
        this.titleText.setText(strText);
    }

    /**
     * Overrides Activity.setTitle(int) so that resource titles go to the custom titleText instead
     * of the hidden action bar.
     */
    public void setTitle(int resId)
    {
        titleText.setText(resId);
    }

    /**
     * Only the text part of the right side is hidden; rightImageArea and rightIcon keep their
     * current visibility.
     */
    protected final void hideRightArea() {
        hideRightText();
    }

    protected final void hideRightText() {
        this.rightIconText.setVisibility(View.GONE);
        this.rightArea.setVisibility(View.GONE);
    }

    /**
     * The right side shows text and image one at a time: the icon and its area are set to GONE
     * before the text area is shown.
     */
    protected final void showRightText(String str)
    {
        this.rightIcon.setVisibility(View.GONE);
        this.rightImageArea.setVisibility(View.GONE);
        this.rightIconText.setVisibility(View.VISIBLE);
        this.rightArea.setVisibility(View.VISIBLE);

        rightIconText.setText(str);
    }

    /**
     * Each call also sets leftArea to visible as a side effect.
     */
    protected final RelativeLayout getLeftArea()
    {
        leftArea.setVisibility(View.VISIBLE);
        return leftArea;
    }
}
