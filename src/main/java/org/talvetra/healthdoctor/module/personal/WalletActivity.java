/*
 * Single-fragment screen that shows a new WalletFragment, titled in onCreate with literal text
 * rather than a string resource.
 */
package org.talvetra.healthdoctor.module.personal;

import android.os.Bundle;

import org.talvetra.healthdoctor.base.BaseFragment;
import org.talvetra.healthdoctor.base.SingleFragmentActivity;

public class WalletActivity extends SingleFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("我的钱包");
    }

    @Override
    protected final BaseFragment createFragment() {
        return WalletFragment.newInstance();
    }
}
