/*
 * Single-fragment screen for UpdatePersonalFragment whose title bar replaces the right icon with a
 * submit text label.
 */
package org.talvetra.healthdoctor.module.personal;

import android.os.Bundle;
import android.view.View;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.base.BaseFragment;
import org.talvetra.healthdoctor.base.SingleFragmentActivity;

public class UpdatePersonalActivity extends SingleFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These inherited title-bar views are used after super.onCreate, which must have set them
        // up. The image parts are hidden and the text parts shown with the submit string.
        rightIcon.setVisibility(View.GONE);
        rightImageArea.setVisibility(View.GONE);
        rightIconText.setVisibility(View.VISIBLE);
        rightArea.setVisibility(View.VISIBLE);
        rightIconText.setText(R.string.submit);
    }

    @Override
    protected final BaseFragment createFragment() {
        return UpdatePersonalFragment.newInstance();
    }

}
