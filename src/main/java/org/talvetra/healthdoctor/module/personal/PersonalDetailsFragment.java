/*
 * Doctor profile screen. onResume reloads the profile from the server every time; the reply fills
 * the portrait and five text rows and copies those five text fields into UserPrefs. Tapping the
 * portrait opens the photo chooser, whose results go to the hosting activity, which later calls
 * uploadPortrait. Tapping a row opens UpdatePersonalActivity with an updateId that names the
 * field. A finished upload stores the new picture name under "headpic" and posts a
 * RefreshPersonalEvent on EventBus.
 */
package org.talvetra.healthdoctor.module.personal;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.briroro.healthdoctor.common.base.ErrorHandlingSubscriber;
import com.bumptech.glide.Glide;

import java.io.File;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.base.BaseFragment;
import org.talvetra.healthdoctor.bean.PersonalBean;
import org.talvetra.healthdoctor.config.AppConfig;
import org.talvetra.healthdoctor.data.prefs.UserPrefs;
import org.talvetra.healthdoctor.eventdefine.RefreshPersonalEvent;
import org.talvetra.healthdoctor.widget.dialog.PhotoPickDialog;
import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 个人资料：头像（拍照或相册，裁剪后由PersonalDetailsActivity交给uploadPortrait上传）和各资料项，
 * 点击资料项打开UpdatePersonalActivity修改
 */
public final class PersonalDetailsFragment extends BaseFragment {

    /**
     * PersonalDetailsActivity shows the cropped picture here before uploading it.
     */
    public ImageView portraitView;
    /**
     * These text fields are found in initViews and written only by loadInfo.
     */
    private TextView nameTxt;
    private TextView sectionTxt;
    private TextView titleTxt;
    private TextView domainTxt;
    private TextView introductionTxt;

    @Override
    protected void initData(Bundle data) {

    }

    @Override
    protected void initViews(View view) {
        // portraitView is public and assigned only here, so the activity can use it only after
        // initViews has run.
        portraitView = findView(R.id.personal_details_img_portrait);
        nameTxt = findView(R.id.personal_details_txt_name);
        sectionTxt = findView(R.id.personal_details_txt_section);
        titleTxt = findView(R.id.personal_details_txt_title);
        domainTxt = findView(R.id.personal_details_txt_domain);
        introductionTxt = findView(R.id.personal_details_txt_introduction);
        // Each bound id has its own case in onClick; the five rows match the updateId values
        // listed there.
        bindClick(R.id.personal_details_img_portrait);
        bindClick(R.id.personal_details_rl_name);
        bindClick(R.id.personal_details_rl_section);
        bindClick(R.id.personal_details_rl_title);
        bindClick(R.id.personal_details_rl_domain);
        bindClick(R.id.personal_details_rl_introduction);
    }

    /**
     * Reloads on every resume, so a value changed in UpdatePersonalActivity shows on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadInfo();
    }

    /**
     * Runs on every resume, so each return to the screen sends a new request; a failure leaves the
     * values already shown.
     */
    private void loadInfo() {
        DoctorApi.getInstance().getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingSubscriber<PersonalBean>(baseActivity) {
                    @Override
                    public void onSuccess(PersonalBean info) {
                        // The portrait URL is AppConfig.imageBaseUrl followed directly by headpic,
                        // with no separator added; Glide is tied to this fragment and dontAnimate
                        // skips its fade.
                        Glide.with(PersonalDetailsFragment.this)
                                .load(AppConfig.imageBaseUrl + info.headpic)
                                .dontAnimate()
                                .into(portraitView);
                        nameTxt.setText(info.name);
                        sectionTxt.setText(info.section);
                        titleTxt.setText(info.title);
                        domainTxt.setText(info.domain);
                        introductionTxt.setText(info.introduction);
                        // UpdatePersonalFragment fills its editor from these keys.
                        UserPrefs.saveString(baseActivity, "name", info.name);
                        UserPrefs.saveString(baseActivity, "section", info.section);
                        UserPrefs.saveString(baseActivity, "title", info.title);
                        UserPrefs.saveString(baseActivity, "domain", info.domain);
                        UserPrefs.saveString(baseActivity, "introduction", info.introduction);
                    }

                    @Override
                    public void onFailure() {

                    }
                });
    }

    /**
     * 上传头像；成功后个人中心在下次显示时刷新
     */
    public void uploadPortrait(Uri portraitUri) {
        // Only the Uri's path is used to build the File, so portraitUri must be a file Uri that
        // points to the cropped image on disk.
        DoctorApi.getInstance().uploadHeadPic(new File(portraitUri.getPath()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingSubscriber<PersonalBean>(baseActivity) {
                    @Override
                    public void onSuccess(PersonalBean info) {
                        Toast.makeText(baseActivity, "头像上传成功", Toast.LENGTH_SHORT).show();
                        // The cached "headpic" value is updated before the event is posted, so the
                        // new name is already stored when the event goes out.
                        UserPrefs.saveString(baseActivity, "headpic", info.headpic);
                        EventBus.getDefault().post(new RefreshPersonalEvent());
                    }

                    @Override
                    public void onFailure() {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personal_details_img_portrait:
                // The activity receives the camera, gallery and crop results.
                PhotoPickDialog.showPhotoChooser(baseActivity, baseActivity, false);
                break;
            // updateId as UpdatePersonalFragment reads it: 0 name, 2 section, 3 title, 4 domain,
            // 5 introduction.
            case R.id.personal_details_rl_name:
                updateInfo(0);
                break;
            case R.id.personal_details_rl_section:
                updateInfo(2);
                break;
            case R.id.personal_details_rl_title:
                updateInfo(3);
                break;
            case R.id.personal_details_rl_domain:
                updateInfo(4);
                break;
            case R.id.personal_details_rl_introduction:
                updateInfo(5);
                break;
        }
    }

    /**
     * Pages receive the field to edit only as the int "updateId"; the value 1 is not sent from
     * this screen.
     */
    private void updateInfo(int updateId) {
        Bundle bundle = new Bundle();
        bundle.putInt("updateId", updateId);
        // The page is opened as a new activity, and onResume here reloads the values when the user
        // comes back.
        baseActivity.openActivity(UpdatePersonalActivity.class, bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_details;
    }

    public static PersonalDetailsFragment newInstance() {
        return new PersonalDetailsFragment();
    }
}
