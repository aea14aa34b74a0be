/*
 * Hosts InputPatientDataFragment through SingleFragmentActivity and adds a next button that calls
 * the fragment's submitPatient. On creation it reads the LocalHistoryDoctorBean rows from the
 * local database and copies a name and id into patientName and patientId, and into the intent as
 * "searchInfo" and "searchInfoId". Leaving through the left title area or the hardware back key
 * goes through a confirmation dialog, and activity results are passed on to the fragment.
 */
package org.talvetra.healthdoctor.module.patientcase;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import java.util.List;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.base.BaseFragment;
import org.talvetra.healthdoctor.base.SingleFragmentActivity;
import org.talvetra.healthdoctor.data.database.DbHelper;
import org.talvetra.healthdoctor.data.database.bean.LocalHistoryDoctorBean;
import org.talvetra.healthdoctor.utils.AppExit;
import org.talvetra.healthdoctor.utils.LogUtils2;
import org.talvetra.healthdoctor.widget.dialog.LogoutDialog;
import org.xutils.ex.DbException;

/**
 * 业务录入患者的各种信息
 */

public class InputPatientDataActivity extends SingleFragmentActivity { // 录入病例的信息
    /**
     * Assigned only in createFragment; the next button checks it for null before calling
     * submitPatient.
     */
    private InputPatientDataFragment dataFragment;
    private LogoutDialog exitDialog;
    public String patientName;
    public String patientId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rightText.setText(getString(R.string.next));
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils2.log(tag,"按下了下一步");
                if(dataFragment != null){
                    dataFragment.submitPatient();
                }
            }
        });

        setTitle(R.string.input_patient_data);
        try {
            List<LocalHistoryDoctorBean> historyDoctors  = new DbHelper(getApplication()).getDbManager().selector(LocalHistoryDoctorBean.class)
                    .findAll();
            // Each row overwrites the previous values, so only the last row's name and id remain;
            // a null result or a DbException leaves both fields null and the extras unchanged.
            if(historyDoctors != null){
                for(LocalHistoryDoctorBean bean: historyDoctors){
                    patientName = bean.getName();
                    patientId = bean.getId();
                    getIntent().putExtra("searchInfo",patientName);
                    getIntent().putExtra("searchInfoId",patientId);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        //处理退出逻辑
        getLeftArea().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });
    }

    private void showExitDialog() {
        LogoutDialog.OnLogoutListener listener = new LogoutDialog.OnLogoutListener() {
            @Override
            public void onChoose(int position) {
                switch (position) {
                    case 0: {
                        break;
                    }
                    default: {
                        // Confirming calls AppExit.clearPicBeans() and then finishes; position 0 only
                        // closes the dialog.
                        AppExit.clearPicBeans();
                        finish();
                        break;
                    }
                }
            }
        };

        // Built once and reused; the listener is replaced on every call.
        if (exitDialog == null) {
            exitDialog = new LogoutDialog(this);
        }

        exitDialog.listener = listener;
        exitDialog.dialog.show();
    }

    @Override
    protected final BaseFragment createFragment() {
        dataFragment = new InputPatientDataFragment();
        return dataFragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go straight to the fragment, so dataFragment must already exist when a result
        // arrives.
        dataFragment.onActivityResult(requestCode,resultCode,data);
    }

    /**
     * 手机实体返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//物理返回按键退出逻辑
        // Only the down event opens the exit dialog; super is not called and false is returned for
        // every key, so the default back handling in onKeyDown is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                showExitDialog();
        }
        return false;
    }
}
