/*
 * Hosts the account security page in the single-fragment base screen. createFragment supplies a
 * new fragment instance, and onCreate sets the title after the base setup.
 */
package org.talvetra.healthdoctor.module.personal;

import android.os.Bundle;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.base.BaseFragment;
import org.talvetra.healthdoctor.base.SingleFragmentActivity;

public class AccountSecurityActivity extends SingleFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.account_secure);
    }

    @Override
    protected BaseFragment createFragment() {
        return AccountSecurityFragment.newInstance();
    }
}
