/*
 * Lets the user write a new template title and content and create it through DoctorApi. The new
 * template is returned to the caller through the activity result. Text the user has typed is saved
 * on state loss and restored in initData. On success the result intent carries "content", "title"
 * and "templateId", and EditTemplateActivity reads these keys when requestCode matches. A failed
 * request only shows a toast and keeps the screen open.
 */
package org.talvetra.healthdoctor.module.templates;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.briroro.healthdoctor.common.base.BaseActivity;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.bean.followup.TemplateBean;

import rx.Observable;
import rx.Subscriber;

public class AddEditTemplateActivity extends BaseActivity {

    /**
     * Callers compare this value in onActivityResult. Because it is a public non-final static,
     * reassigning it changes both the launch code and the check.
     */
    public static int requestCode = 101;

    @BindView(R.id.add_edit_model_edit_content)
    EditText mContentTxt;

    @BindView(R.id.add_edit_model_edit_title)
    EditText mTitleTxt;

    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, AddEditTemplateActivity.class), requestCode);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Empty fields are not saved, and initData also skips empty values, so blank fields simply
        // stay blank after recreation.
        if (!TextUtils.isEmpty(mContentTxt.getText().toString())) {
            outState.putString("content", mContentTxt.getText().toString());
        }
        if (!TextUtils.isEmpty(mTitleTxt.getText().toString())) {
            outState.putString("title", mTitleTxt.getText().toString());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_edit_model;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // savedInstanceState is null on first launch, so restoring only happens after the activity
        // is recreated.
        if (savedInstanceState != null) {
            if (!TextUtils.isEmpty(savedInstanceState.getString("content"))) {
                mContentTxt.setText(savedInstanceState.getString("content"));
            }
            if (!TextUtils.isEmpty(savedInstanceState.getString("title"))) {
                mTitleTxt.setText(savedInstanceState.getString("title"));
            }
        }
    }

    @OnClick(R.id.img_back)
    public void onBackClick() {
        this.finish();
    }

    @OnClick(R.id.edit_model_txt_title_right)
    public void onEditClick(View view) {
        // Content is checked before title, so when both are blank only the content toast appears.
        // The checks trim whitespace, but the untrimmed text is what gets sent.
        if (TextUtils.isEmpty(mContentTxt.getText().toString().trim())) {
            Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mTitleTxt.getText().toString().trim())) {
            Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
        } else {
            Observable observable = DoctorApi.getInstance()
                    .addTemplateModel("0", mContentTxt.getText().toString(), mTitleTxt.getText().toString(), "1")
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .unsubscribeOn(rx.schedulers.Schedulers.io());

            observable.subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(AddEditTemplateActivity.this, "网络不给力", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(Object o) {
                            // The cast assumes addTemplateModel emits TemplateBean; any other type
                            // throws here.
                            TemplateBean templateBean = (TemplateBean) o;
                            Toast.makeText(AddEditTemplateActivity.this, "新增成功", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            // The texts are read from the fields again at success time, so edits
                            // made while the request was pending are what get returned.
                            intent.putExtra("content", mContentTxt.getText().toString());
                            intent.putExtra("title", mTitleTxt.getText().toString());
                            intent.putExtra("templateId", templateBean.templateId);
                            setResult(RESULT_OK,intent);
                            AddEditTemplateActivity.this.finish();
                        }
                    });
        }
    }
}
