/*
 * Single-fragment screen titled with the setting string that shows a new SettingFragment.
 */
package org.talvetra.healthdoctor.module.personal;

import android.os.Bundle;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.base.BaseFragment;
import org.talvetra.healthdoctor.base.SingleFragmentActivity;

public class SettingActivity extends SingleFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.setting);
    }

    @Override
    protected final BaseFragment createFragment() {
        // Returns a fresh SettingFragment on each call; no instance is kept.
        return SettingFragment.newInstance();
    }
}
