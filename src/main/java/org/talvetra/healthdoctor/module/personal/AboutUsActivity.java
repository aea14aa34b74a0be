/*
 * Shows the about screen with the layout given by getLayoutId. The version label and the back
 * handler are wired through the view binder, and the label text is set after the base initData
 * runs.
 */
package org.talvetra.healthdoctor.module.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.briroro.healthdoctor.common.base.BaseActivity;

import org.talvetra.healthdoctor.R;

public class AboutUsActivity extends BaseActivity {

  @BindView(R.id.version)TextView mVersion;

  public static void start(Context context){
    context.startActivity(new Intent(context, AboutUsActivity.class));
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_about_us;
  }

  @Override protected void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    // A fixed literal, so the shown text does not follow the installed package version.
    mVersion.setText("V1.3.1");
  }

  /**
   * Reached through the binder's click listener on img_back.
   */
  @OnClick(R.id.img_back) public  void onBackClick(){
    finish();
  }
}
