/*
 * Edits one profile attribute of the logged-in user, chosen by the integer passed as "updateId": 0
 * name, 2 section, 3 title, 4 domain, 5 introduction. initViews first registers a click handler on
 * the host activity's rightIconText. It then loads the token and, per type, picks the endpoint,
 * screen title, tip text and starting text from UserPrefs. On click, the edited text is copied
 * into the matching UpdateInfoBeanReq field and posted through OldDoctorApi on an IO thread. The
 * result returns on the main thread, where success shows a toast and finishes the activity, and
 * failure only shows a toast.
 */
package org.talvetra.healthdoctor.module.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.api.CustomSubscriber;
import org.talvetra.healthdoctor.api.OldDoctorApi;
import org.talvetra.healthdoctor.api.bean.TransferBeanToMap;
import org.talvetra.healthdoctor.api.bean.UpdateInfoBeanReq;
import org.talvetra.healthdoctor.base.BaseFragment;
import org.talvetra.healthdoctor.data.prefs.UserPrefs;
import org.talvetra.healthdoctor.widget.CustomEditText;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 修改个人资料
 */
public final class UpdatePersonalFragment extends BaseFragment{

    private CustomEditText editContent;
    private TextView saveButton;
    private TextView tipView;
    private String token = "";
    // 要修改的字段位于请求JavaBean中的字段名
    private String fieldKey = "";
    // 用户输入的修改值
    private String inputValue = "";
    private String pendingValue = "";
    private String updateUrl = "";

    // 要请求的JavaBean
    private UpdateInfoBeanReq updateRequest = new UpdateInfoBeanReq();

    // 更新的属性类别标识（包括姓名，简介，科室等）
    private int updateType;

    @Override
    protected void initData(Bundle data) {
        // Bundle.getInt returns 0 when "updateId" is absent, so a missing extra opens the name
        // editor.
        updateType = data.getInt("updateId");
    }

    @Override
    protected void initViews(View view) {
        editContent = (CustomEditText) findView(R.id.edit_content);
        tipView = (TextView) findView(R.id.tv_tip);
        // The save button belongs to the activity, so this cast requires the fragment to be hosted
        // by UpdatePersonalActivity; any other host throws ClassCastException here.
        saveButton = ((UpdatePersonalActivity)getActivity()).rightIconText;

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at click time, so whatever the user typed over the prefilled
                // value is what gets sent.
                inputValue = editContent.getText().toString();
                // token is assigned from UserPrefs after this listener is registered, but clicks
                // only come later, so the loaded token is the one sent.
                updateRequest.token = token;

                // Only the field for this screen's type is written; for example, updateType 3 sets
                // title and leaves the other request fields untouched. A type with no case, such
                // as 1, sets no field at all.
                switch (updateType) {
                    case 0 :
                        updateRequest.name = inputValue;
                        break;
                    case 5 :
                        updateRequest.introduction = inputValue;
                        break;
                    case 2 :
                        updateRequest.section = inputValue;
                        break;
                    case 4 :
                        updateRequest.domain = inputValue;
                        break;
                    case 3 :
                        updateRequest.title = inputValue;
                        break;
                }

                // The request bean is turned into a parameter map and posted to the relative
                // updateUrl chosen below. subscribeOn(io) keeps the call off the UI thread, and
                // observeOn(mainThread) lets the callbacks show toasts and finish the activity.
                Observable observable = OldDoctorApi.getOldInstance()
                        .updateInfo(updateUrl, TransferBeanToMap.transBeanToParams(updateRequest))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());

                observable.subscribe(new CustomSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        Toast.makeText(baseActivity, "修改成功", Toast.LENGTH_SHORT).show();
                        // Finishing the host activity closes the editor once the save has
                        // succeeded.
                        baseActivity.finish();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the screen stays open with the user's text intact, so save
                        // can be pressed again.
                        Toast.makeText(baseActivity, "修改失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        token = UserPrefs.getString2(baseActivity, "token");

        // Each type selects its endpoint, title string, hint text and the cached value used as
        // starting text. An unmatched type leaves updateUrl empty and the views as inflated.
        switch (updateType) {
            case 0 :
                fieldKey = "name";
                updateUrl = "update_name.do";
                ((UpdatePersonalActivity)getActivity()).setTitleText(getResources().getString(R.string.update_name));
                tipView.setText("修改好看的名字。。。");
                editContent.setText(UserPrefs.getString2(baseActivity, "name"));
                // Only the name case calls setSingleLine; the other fields keep the editor's
                // default line behaviour.
                editContent.setSingleLine();
                break;
            case 5 :
                fieldKey = "introduction";
                updateUrl = "update_introduction.do";
                ((UpdatePersonalActivity)getActivity()).setTitleText(getResources().getString(R.string.update_introduction));
                tipView.setText("修改好看的简介。。。");
                editContent.setText(UserPrefs.getString2(baseActivity, "introduction"));
                break;
            case 2 :
                fieldKey = "section";
                updateUrl = "update_section.do";
                ((UpdatePersonalActivity)getActivity()).setTitleText(getResources().getString(R.string.update_section));
                tipView.setText("修改好看的科室。。。");
                editContent.setText(UserPrefs.getString2(baseActivity, "section"));
                break;
            case 3 :
                fieldKey = "title";
                updateUrl = "update_title.do";
                ((UpdatePersonalActivity)getActivity()).setTitleText(getResources().getString(R.string.update_title));
                tipView.setText("修改好看的职称。。。");
                editContent.setText(UserPrefs.getString2(baseActivity, "title"));
                break;
            case 4 :
                fieldKey = "domain";
                updateUrl = "update_domain.do";
                ((UpdatePersonalActivity)getActivity()).setTitleText(getResources().getString(R.string.update_domain));
                tipView.setText("修改好看的擅长。。。");
                editContent.setText(UserPrefs.getString2(baseActivity, "domain"));
                break;
        }
    }

    @Override
    public void onClick(View v) {}

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_personal;
    }

    public static UpdatePersonalFragment newInstance() {
        UpdatePersonalFragment fragment = new UpdatePersonalFragment();
        return fragment;
    }
}
