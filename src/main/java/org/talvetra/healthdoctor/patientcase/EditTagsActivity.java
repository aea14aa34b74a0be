/*
 * Hosts a TagSelectFragment under the title "编辑标签". createFragment() creates the fragment once and
 * caches it in presenter, so repeated calls return the same instance.
 */
package org.talvetra.healthdoctor.patientcase;

import android.os.Bundle;

import org.talvetra.healthdoctor.base.BaseFragment;
import org.talvetra.healthdoctor.base.SingleFragmentActivity;

/**
 * 编辑标签Activity
 */
public class EditTagsActivity extends SingleFragmentActivity {

    private TagSelectFragment presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText("编辑标签");
    }


    @Override
    protected final BaseFragment createFragment() {
        if (presenter == null) {
            presenter = (TagSelectFragment) TagSelectFragment.newInstance();
        }

        return presenter;
    }

}
