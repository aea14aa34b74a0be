/*
 * Shows the doctor's personal page: name, portrait, case, patient and point counts, a
 * certification badge, and entries to other screens. A PersonalPresenter created in initViews and
 * attached in initData loads the user info, and showPersonalInfo is the view callback that fills
 * the page from a PersonalBean. The first load happens in lazyLoad. Later reloads are driven by
 * RefreshPersonalEvent: the event only sets needRefresh, and onResume does the reload. The
 * fragment registers with EventBus in onViewInflated and unregisters in onDestroy.
 */
package org.talvetra.healthdoctor.module.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.briroro.healthdoctor.common.base.BaseLazyFragment;
import com.briroro.healthdoctor.common.base.ErrorHandlingSubscriber;

import de.hdodenhof.circleimageview.CircleImageView;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.bean.PersonalBean;
import org.talvetra.healthdoctor.bean.personal.CertifiedStatusBean;
import org.talvetra.healthdoctor.config.AppConfig;
import org.talvetra.healthdoctor.data.prefs.UserPrefs;
import org.talvetra.healthdoctor.eventdefine.RefreshPersonalEvent;
import org.talvetra.healthdoctor.eventdefine.ShowCasesEvent;
import org.talvetra.healthdoctor.module.integral.MyIntegralActivity;
import org.talvetra.healthdoctor.module.personal.contract.PersonalContract;
import org.talvetra.healthdoctor.module.personal.presenter.PersonalPresenter;
import org.talvetra.healthdoctor.module.templates.ModelManagerActivity;
import org.talvetra.healthdoctor.module.welcome.TabActivity;
import org.talvetra.healthdoctor.utils.ConfigUtil;
import org.talvetra.healthdoctor.utils.LogUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 个人主页页
 */

public class PersonalFragmentLazy extends BaseLazyFragment implements PersonalContract.PersonalView{
    @BindView(R.id.personal_page_txt_my_cases)
    TextView mCasesTxt;
    @BindView(R.id.personal_page_txt_my_integral)
    TextView mIntegralTxt;
    @BindView(R.id.personal_page_txt_my_patient)
    TextView mPatientTxt;
    @BindView(R.id.personal_page_img_head)
    CircleImageView mHeadImg;
    @BindView(R.id.personal_page_txt_name)
    TextView mNameTxt;
    @BindView(R.id.personal_page_img_certificate)
    ImageView mCertificateImg;
    @BindView(R.id.personal_page_ll_my_patient)
    LinearLayout mMyPatientLl;
    @BindView(R.id.personal_page_ll_edit_model)
    LinearLayout mEditModelLl;
    @BindView(R.id.view)
    View mView;
    /**
     * Created in initViews and used by lazyLoad, onResume and the handler; null until initViews
     * runs.
     */
    private PersonalPresenter presenter;

    /**
     * Read from config in onViewInflated. A value of 0 shows mView and hides the template-editing
     * entry; any other value does the reverse.
     */
    private int userType = 0;
    /**
     * Set by Refresh and consumed in onResume. Three refresh events arriving while the page is in
     * the background therefore cause one reload, not three.
     */
    private boolean needRefresh = false;
    /**
     * Any message delivered here, whatever its what or contents, triggers presenter.loadUserInfo.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            presenter.loadUserInfo();
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_personal;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The presenter gets the host activity as context; attachView in initData links it back to
        // this fragment.
        presenter = new PersonalPresenter(getActivity());
    }


    @Override
    protected void initData() {
        super.initData();
        // The null check covers initData running before a presenter exists.
        if(presenter != null){
            presenter.attachView(this);
        }
    }

    @Override
    protected void onViewInflated(LayoutInflater inflater, View view, Bundle savedInstanceState) {
        super.onViewInflated(inflater, view, savedInstanceState);
        EventBus.getDefault().register(this);
        // For example, a stored value of 1 makes the edit-model row visible and hides mView.
        userType =  ConfigUtil.getConfigInt(AppConfig.templateIsOpenKey,getActivity());
        if(userType == 0){
            mView.setVisibility(View.VISIBLE);
            mEditModelLl.setVisibility(View.GONE);
        }else{
            mEditModelLl.setVisibility(View.VISIBLE);
            mView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(needRefresh){
            presenter.loadUserInfo();
        }
        // The flag is cleared after the check whether or not a reload ran.
        needRefresh = false;
    }

    @OnClick(R.id.personal_page_ll_draft_box)
    public void draftBoxClick(View v){
        openPage(MyDraftBoxActivity.class);
    }

    @OnClick(R.id.personal_page_ll_team)
    public void teamClick(View v){
        // The request runs on the io scheduler and its result arrives on the main thread, where
        // each value is written to UserPrefs under a fixed string key.
        DoctorApi.getInstance().getCertifiedStatus().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new ErrorHandlingSubscriber<CertifiedStatusBean>(getActivity()) {
            @Override
            public void onSuccess(CertifiedStatusBean statusBean) {
                LogUtil.print(className,"全部信息：   "+ statusBean.toString());
                LogUtil.print(className,"认证状态：   "+ statusBean.status);
                LogUtil.print(className,"我的积分：   "+ statusBean.integral);
                UserPrefs.saveString(getActivity(), "status", statusBean.status);      //认证状态
                UserPrefs.saveString(getActivity(), "integral", statusBean.integral);  //现有积分
                UserPrefs.saveString(getActivity(), "monthIntegral", statusBean.monthIntegral);  //本月积分
                UserPrefs.saveString(getActivity(), "patientNum", statusBean.patientNum);  //病患数量
                UserPrefs.saveString(getActivity(), "operationNum", statusBean.operationNum);  //病例数量
                UserPrefs.saveString(getActivity(), "certificatePicPath", statusBean.certificatePicPath);  //证书图片路径
                UserPrefs.saveString(getActivity(), "title", statusBean.title);  //职称
                UserPrefs.saveString(getActivity(), "ylHospitalHName", statusBean.getYlHospitalHid());
                UserPrefs.saveString(getActivity(), "domain", statusBean.getDomain());
                UserPrefs.saveString(getActivity(), "introduction", statusBean.getIntroduction());
                UserPrefs.saveString(getActivity(), "name", statusBean.getName());
            }

            // Failures get no handling in this method.
            @Override
            public void onFailure() {

            }
        });

        // openPage runs right after subscribing without waiting, so MyTeamActivity may start
        // before the status values reach UserPrefs.
        openPage(MyTeamActivity.class);
    }

    /**
     * Casts the host to TabActivity and selects tab index 1; any other host activity makes the
     * cast throw ClassCastException.
     */
    @OnClick(R.id.personal_page_ll_my_patient)
    public void myPatient(View v){
        ((TabActivity) getActivity()).bottomBarController.selectTab(1);
    }


    /**
     * Same tab switch as myPatient, followed by posting a ShowCasesEvent on EventBus.
     */
    @OnClick(R.id.personal_page_ll_my_patient_case)
    public void myCase(View v){
        ((TabActivity) getActivity()).bottomBarController.selectTab(1);
        EventBus.getDefault().post(new ShowCasesEvent());
    }


    @OnClick(R.id.personal_page_ll_my_integral)
    public void myIntegral(View v){
        Intent mIntent = new Intent(getActivity(), MyIntegralActivity.class);
        // The score passed on is the trimmed text of mIntegralTxt, which holds whatever
        // showPersonalInfo last set.
        mIntent.putExtra("my_score", mIntegralTxt.getText().toString().trim());
        startActivity(mIntent);
    }

    @OnClick(R.id.personal_page_rl_code)
    public void codeClick(View v){
        openPage(CodeActivity.class);
    }

    @OnClick(R.id.personal_page_rl_setting)
    public void settingClick(View v){
        openPage(SettingActivity.class);
    }

    @OnClick(R.id.personal_page_img_head)
    public void headClick(View v){
        openPage(PersonalDetailsActivity.class);
    }


    @OnClick(R.id.personal_page_ll_edit_model)
    public void editModelClick(View v){
        ModelManagerActivity.start(getActivity());
    }

    /**
     * Starts the given activity class with a plain intent from the host activity.
     */
    private void openPage(Class page){
        Intent intent = new Intent(getActivity(),page);
        startActivity(intent);
    }

    @Override
    public void showPersonalInfo(PersonalBean info) {
        // The portrait URL is imageBaseUrl followed by headpic. Disk caching is off, so a portrait
        // replaced under the same path is not served from disk.
        Glide.with(this).
                load(AppConfig.imageBaseUrl+info.headpic).
                dontAnimate().
                diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(mHeadImg);
        mCasesTxt.setText(info.operationNum);
        mPatientTxt.setText(info.patientNum);
        mIntegralTxt.setText(info.integral);
        mNameTxt.setText(info.name);
        // Status "0" and "1" both show the badge with the certificating drawable; "2" shows it and
        // leaves its background as it was; any other value leaves the badge's visibility
        // unchanged.
        if (info.status.equals("0")){
            mCertificateImg.setVisibility(View.VISIBLE);
            mCertificateImg.setBackground(getResources().getDrawable(R.drawable.certificating));
        }else if (info.status.equals("1")){
            mCertificateImg.setVisibility(View.VISIBLE);
            mCertificateImg.setBackground(getResources().getDrawable(R.drawable.certificating));
        }else if (info.status.equals("2")) {
            mCertificateImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onViewInflated, so RefreshPersonalEvent stops reaching
        // this fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void lazyLoad() {
        // Loads with no needRefresh check, unlike onResume.
        presenter.loadUserInfo();
    }

    /**
     * Delivered on the main thread; it only marks the page stale, and the reload waits for
     * onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Refresh(RefreshPersonalEvent refreshEvent){
        needRefresh = true;
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Reset after the base retry runs, so the inherited flag no longer reports the data as
        // loaded.
        isDataLoaded = false;
    }
}
