/*
 * Activity that holds one BaseFragment from createFragment in its container, passing along the
 * intent's extras as the fragment's arguments.
 */
package org.talvetra.healthdoctor.base;

import android.os.Bundle;

import org.talvetra.healthdoctor.R;

public abstract class SingleFragmentActivity extends BaseActionBarActivity {
    protected BaseFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singlef_base);

        // Runs on every onCreate; a fragment restored from saved state is replaced, not covered.
        fragment = createFragment();
        // Extras are handed over only when present, so the fragment's initData receives null when
        // the intent has none.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            fragment.setArguments(bundle);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fagment_container, fragment).commit();

    }

    /**
     * Must return a new fragment on each call, because onCreate adds it with a replace
     * transaction.
     */
    protected abstract BaseFragment createFragment();


}
