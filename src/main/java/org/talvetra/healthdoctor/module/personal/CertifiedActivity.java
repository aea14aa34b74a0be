/*
 * Shows the real-name verification screen: onCreate sets the layout and then the action-bar title,
 * and there is no other logic.
 */
package org.talvetra.healthdoctor.module.personal;

import android.os.Bundle;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.base.BaseActionBarActivity;

/**
 * 实名认证
 */

public class CertifiedActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certified);
        setTitleText("实名认证");
    }
}
