/*
 * Hosts the fragment from InvitationCodeFragment.newInstance() in a SingleFragmentActivity and
 * sets the title from R.string.my_code after the base onCreate runs.
 */
package org.talvetra.healthdoctor.module.personal;

import android.os.Bundle;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.base.BaseFragment;
import org.talvetra.healthdoctor.base.SingleFragmentActivity;

public class CodeActivity extends SingleFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.my_code);
    }

    @Override
    protected BaseFragment createFragment() {
        return InvitationCodeFragment.newInstance();
    }
}
