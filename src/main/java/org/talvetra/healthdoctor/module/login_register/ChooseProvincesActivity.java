/*
 * Hosts a new HospitalChooserFragment as the activity's single fragment, so all of the choosing
 * happens inside that fragment.
 */
package org.talvetra.healthdoctor.module.login_register;

import org.talvetra.healthdoctor.base.BaseFragment;
import org.talvetra.healthdoctor.base.SingleFragmentActivity;

/**
 * 选择医院：省、市、医院三级选择，选中的医院名称以"ylHospitalHid"返回
 */
public class ChooseProvincesActivity extends SingleFragmentActivity {
    @Override
    protected final BaseFragment createFragment() {
        return HospitalChooserFragment.newInstance();
    }
}
