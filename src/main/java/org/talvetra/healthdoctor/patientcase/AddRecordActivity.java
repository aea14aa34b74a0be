/*
 * Hosts AddRecordFragment on a single-fragment screen that either shows a record, when isCheck is
 * true, or adds one. In add mode the title bar shows a "完成" action. A click on that area, unless
 * it comes too fast, resets the fragment's sequence and submits when there is text or a picture,
 * and otherwise shows a warning toast.
 */
package org.talvetra.healthdoctor.patientcase;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import org.talvetra.healthdoctor.base.BaseFragment;
import org.talvetra.healthdoctor.base.SingleFragmentActivity;
import org.talvetra.healthdoctor.utils.AppExit;
import org.talvetra.healthdoctor.utils.ClickUtil;
import org.talvetra.healthdoctor.utils.LogUtil;

/**
 * 添加或查看患者病历的Activity.
 */
public class AddRecordActivity extends SingleFragmentActivity {

    private AddRecordFragment recordFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra counts as false, which selects add mode.
        boolean isCheck = getIntent().getBooleanExtra("isCheck", false);
        if (isCheck)
            setTitleText("查看记录");
        else {
            showRightText("完成");
            setTitleText("添加记录");
        }

        // The click listener is attached in view mode too, where no right-hand text is shown.
        rightArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastClick()) {

                    // sequence is reset to 0 before the input check, so even a rejected attempt
                    // resets it.
                    recordFragment.sequence = 0;
                    LogUtil.log("info", "editRecordInfo.getText():" + recordFragment.infoEdit.getText()
                            + "picList.size():" + recordFragment.pictures.size());
                    if (recordFragment.infoEdit.getText().toString().equals("") && recordFragment.pictures.size() == 0) {
                        Toast.makeText(recordFragment.getActivity(), "请填写记录信息！！", Toast.LENGTH_LONG).show();
                    } else
                        recordFragment.submitRecord();
                } else
                    showToast("您点击太快了");
            }
        });
    }

    @Override
    protected final BaseFragment createFragment() {
        // Keeping the reference lets the click handler reach infoEdit, pictures and submitRecord.
        recordFragment = AddRecordFragment.newInstance();
        return recordFragment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back clears the record's pictures in AppExit and then still passes the key on to the default
                // handling.
                AppExit.clearPicBeans();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
