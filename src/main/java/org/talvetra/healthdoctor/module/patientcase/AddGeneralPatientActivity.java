/*
 * Hosts the case-entry screen: a ViewPager of pre-operation, intra-operation, imaging and material
 * fragments, opened for editing or, when the "isCheck" extra is true, read-only. initData reads
 * the intent extras before building the tabs, then loads the disease score list from DoctorApi on
 * an IO thread; when the screen is opened from a draft, it restores the disease ids selected
 * earlier. Selected ids live in selectedDiseases and are toggled by PagedEvent messages over
 * EventBus; refreshScores sums the matching scores into preScore and intraScore and writes them
 * into both operation fragments' text views. The next button either uploads through the imaging
 * fragment or saves a draft, storing materials, score totals and selected ids in SharedPreferences
 * under the "rid" extra.
 */
package org.talvetra.healthdoctor.module.patientcase;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.AlertView.Style;
import com.bigkoo.alertview.OnItemClickListener;
import com.briroro.healthdoctor.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.bean.DiseaseScoreListBean;
import org.talvetra.healthdoctor.bean.MaterialValueBean;
import org.talvetra.healthdoctor.bean.UploadScoresBean;
import org.talvetra.healthdoctor.data.database.MaterialCacheDao;
import org.talvetra.healthdoctor.eventdefine.PagedEvent;
import org.talvetra.healthdoctor.module.patientcase.adapter.CasePagerAdapter;
import org.talvetra.healthdoctor.utils.LogUtils2;
import org.talvetra.healthdoctor.widget.dialog.LogoutDialog;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

/**
 * 添加病例
 */

public class AddGeneralPatientActivity extends BaseActivity {

    @BindView(R.id.add_case_tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.add_case_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.add_case_title)
    TextView mTitleTxt;
    @BindView(R.id.title_txt_next)
    TextView mNextTxt;
    private CasePagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private List<String> tabTitles;
    private PreOperationFragment preOperationFragment;
    private DuringOperationFragment intraOperationFragment;
    /**
     * Package-visible so nextClick can reach uploadStep, saveDraftToDb, saveRecord and
     * buildMaterialsJson; it is created in initTabs and is null before that.
     */
    CameraInfoFragment imagingFragment;
    AddMaterialFragment materialFragment;
    private List<UploadScoresBean> uploadScores;
    private LogoutDialog optionDialog;
    /**
     * Materials passed in as the "patient_material" extra; in check mode the material tab is shown
     * only when this list is non-empty.
     */
    private List<MaterialValueBean> materials;
    private boolean checkMode = false;
    /**
     * Score rows from the server; this stays null until the request returns a non-empty list, and
     * refreshScores adds nothing while it is null.
     */
    List<DiseaseScoreListBean.DiseaseScoreBean> diseaseScores;
    /**
     * Selected disease ids, stored with the id as both key and value; onEventMainThread toggles
     * them and initData restores them from a draft.
     */
    Map<Integer, Integer> selectedDiseases;
    public static String bundleKey = "bundle";


    @Override
    protected final int getLayoutId() {
        return R.layout.activity_add_cases_info;
    }

    @Override
    protected final void initView2() {
        super.initView2();

    }

    @Override
    protected final void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Registered here and unregistered in onDestroy; onEventMainThread receives every posted
        // event while the activity is alive.
        EventBus.getDefault().register(this);
        selectedDiseases = new HashMap<>();
        // Read before initTabs, because initTabs uses checkMode and materials to decide whether a
        // fourth tab exists.
        checkMode = getIntent().getBooleanExtra("isCheck",false);
        if(checkMode){
            mTitleTxt.setText("查看病例");
            mNextTxt.setVisibility(View.GONE);
        }
        materials = (List<MaterialValueBean>) getIntent().getSerializableExtra("patient_material");
        initTabs();
        // The list is fetched on an IO thread and delivered on the main thread, so onNext can
        // touch selectedDiseases and the fragments' views directly; errors are only logged.
        DoctorApi.getInstance().getDiseaseScoreMessage().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).unsubscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("log",String.valueOf(e.getMessage()),e);
                    }

                    @Override
                    public void onNext(Object o) {
                        DiseaseScoreListBean bean = (DiseaseScoreListBean) o;
                        if(bean != null && bean.diseaseScoreList != null
                                && bean.diseaseScoreList.size() != 0){
                            diseaseScores = bean.diseaseScoreList;
                            // Draft restore only: the ids that nextClick saved under "scoresMap"
                            // plus rid are parsed back into selectedDiseases and the totals are
                            // recomputed; a non-numeric entry would throw NumberFormatException.
                            boolean isFromDraftbox = getIntent().getBooleanExtra("draftbox",false);
                            if(isFromDraftbox){
                                SharedPreferences materialSp = getSharedPreferences("Scores", Context.MODE_PRIVATE);
                                String rid = getIntent().getStringExtra("rid");
                                Set<String> scoreStr = materialSp.getStringSet("scoresMap" + rid,new HashSet<String>());
                                if(scoreStr != null && scoreStr.size() != 0){
                                    for(String scoreId : scoreStr){
                                        selectedDiseases.put(Integer.parseInt(scoreId),Integer.parseInt(scoreId));
                                    }
                                }
                                refreshScores();
                            }
                        }
                    }
                });
    }

    private void initTabs() {
        uploadScores = new ArrayList<>();
        imagingFragment = new CameraInfoFragment();
        intraOperationFragment = new DuringOperationFragment();
        preOperationFragment = new PreOperationFragment();
        materialFragment = new AddMaterialFragment();
        fragments = new ArrayList<>();
        fragments.add(preOperationFragment);
        fragments.add(intraOperationFragment);
        fragments.add(imagingFragment);
        tabTitles = new ArrayList<>();
        tabTitles.add("术前信息");
        tabTitles.add("术中信息");
        tabTitles.add("影像资料");
        // Check mode adds the materials tab, titled for viewing, only when materials were passed;
        // edit mode always adds it, so the pager has three or four pages.
        if(checkMode){
            if(materials != null && materials.size() != 0){
                fragments.add(materialFragment);
                tabTitles.add("查看耗材");
            }
        }else{
            fragments.add(materialFragment);
            tabTitles.add("添加耗材");
        }
        pagerAdapter = new CasePagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0;i < tabTitles.size();i++) {   //tabLayout添加Tab并设置标题
            mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles.get(i)));
        }
        // A limit of 3 keeps all pages (at most four) created and retained, so the fragment views
        // that refreshScores writes into are not torn down when the user swipes away.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);//进行绑定
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @OnClick(R.id.title_txt_next)
    public void nextClick(View v){
        // Reset before the dialog, so either choice starts with the imaging fragment's uploadStep
        // at 0.
        imagingFragment.uploadStep = 0;
        new AlertView("病例上传", "上传后将无法修改和删除病例，\n确定上传么?", "保存到草稿箱", new String[]{"上传病例"}, null, this, Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if(position == 0){//上传病例 (saveRecord(false) uploads)
                    imagingFragment.saveDraftToDb();
                    imagingFragment.saveRecord(false);
                }else{//取消键"保存到草稿箱" (-1); buildMaterialsJson below stores the materials once
                    // Both choices first write the draft to the database; this path then calls
                    // saveRecord(true) and itself stores materials and scores keyed by the "rid"
                    // extra, so a later draftbox launch can restore them.
                    imagingFragment.saveDraftToDb();
                    imagingFragment.saveRecord(true);
                    String materialstr = imagingFragment.buildMaterialsJson();
                    SharedPreferences faultSp = getSharedPreferences("Material", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = faultSp.edit();
                    // The materials JSON goes under rid in the "Material" preferences; commit
                    // writes synchronously on the main thread before the method continues.
                    editor.putString(getIntent().getStringExtra("rid"),materialstr);
                    editor.commit();

                    SharedPreferences scoreSp = getSharedPreferences("Scores", Context.MODE_PRIVATE);
                    SharedPreferences.Editor scoreEditor = scoreSp.edit();
                    // Values equal keys here, so the set is just the selected ids as strings, e.g.
                    // {3, 7} becomes {"3", "7"}.
                    Iterator iterator = selectedDiseases.entrySet().iterator();
                    Set<String> idSet = new HashSet<>();
                    while (iterator.hasNext()){
                        Map.Entry entry = (Map.Entry) iterator.next();
                        idSet.add(entry.getValue() + "");
                    }
                    // Totals are joined as pre&&intra, e.g. 2 and 1 are stored as "2&&1"; the id
                    // set goes under "scoresMap" plus rid, the key initData reads back.
                    scoreEditor.putString(getIntent().getStringExtra("rid"),preScore + "&&" + intraScore);
                    scoreEditor.putStringSet("scoresMap" + getIntent().getStringExtra("rid"),idSet);
                    scoreEditor.commit();
                }
            }
        }).setCancelable(true).show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the cached materials every time the activity is destroyed.
        new MaterialCacheDao(getApplication()).deleteAll();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.img_back)
    public void backClick(View v){
        // Edit mode asks for confirmation first; check mode leaves at once with a left-to-right
        // slide.
        if(!getIntent().getBooleanExtra("isCheck",false)){
            LogoutDialog.OnLogoutListener listener = new LogoutDialog.OnLogoutListener() {
                @Override
                public void onChoose(int position) {
                    // Position 0 only dismisses the dialog; any other choice finishes the
                    // activity.
                    switch (position){
                        case 0:{
                            break;
                        }
                        default:{
                            //退出当前添加病例activity
                            finish();
                            break;
                        }
                    }
                }
            };
            // The dialog is built once and reused; only its listener is replaced on each back
            // press.
            if(optionDialog == null){
                optionDialog = new LogoutDialog(this);
            }
            optionDialog.listener = listener;
            optionDialog.dialog.show();
        }else{
            finish();
            overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Object event) {
        LogUtils2.log(className,"onEventMainThread", event);
        if(event instanceof PagedEvent){
            // The event's total is treated as a disease id and toggled: the first event with 7
            // adds it, the next one removes it, and the totals are then recomputed.
            int aa = ((PagedEvent) event).total;
            if(selectedDiseases.containsKey(aa)){
                selectedDiseases.remove(aa);
            }else{
                selectedDiseases.put(aa,aa);
            }
            refreshScores();
        }
    }

    /**
     * Kept as fields so nextClick can save the last computed totals with the draft.
     */
    int preScore = 0;
    int intraScore = 0;

    /**
     * 刷新分数
     */
    public final void refreshScores(){
        // Totals and uploadScores are rebuilt from zero on each call, so toggling an id off simply
        // drops its scores.
        preScore = 0;
        intraScore = 0;
        uploadScores = new ArrayList<>();
        Iterator iterator = selectedDiseases.keySet().iterator();
        while (iterator.hasNext()){
            Integer score = (Integer) iterator.next();
            if(diseaseScores == null){
                break;
            }
            // Each selected id is matched against every score row by string comparison; for
            // example, with id 5 selected and rows (5, type "0", 2) and (5, type "1", 1), preScore
            // ends at 2 and intraScore at 1, shown as "2分" and "1分".
            for(int i = 0;i < diseaseScores.size();i++){
                DiseaseScoreListBean.DiseaseScoreBean bean = diseaseScores.get(i);
                UploadScoresBean uploadBean = new UploadScoresBean();
                if(bean.diseaseId.equals(String.valueOf(score))){
                    if(bean.diseaseScoreType.equals("0")){
                        preScore += bean.diseaseScore;
                    }else{
                        intraScore += bean.diseaseScore;
                    }

                }else{
                    // For rows of other diseases the type is parsed as an int, so a non-numeric
                    // type throws NumberFormatException here.
                    if(Integer.parseInt(bean.diseaseScoreType) < 0){
                        if(bean.diseaseScoreType.equals("0")){
                            preScore += bean.diseaseScore;
                        }else{
                            intraScore += bean.diseaseScore;
                        }
                    }
                }
            }
        }
        preOperationFragment.cha2View.setText(preScore + "分");
        preOperationFragment.hasbledView.setText(intraScore + "分");
        DuringOperationFragment operationFragment = intraOperationFragment;
        // The intra-operation fragment's text views are null-checked because that fragment's view
        // may not exist yet when the scores arrive.
        if(operationFragment.cha2Text != null && operationFragment.hasbledText != null){
            operationFragment.cha2Text.setText(preScore + "分");
            operationFragment.hasbledText.setText(intraScore + "分");
        }
    }

    /**
     * 手机实体返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//物理返回按键退出逻辑
        // Only the down event is handled, and it goes through the same logic as the back icon;
        // super is not called, so the activity's default back handling in onKeyDown is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            backClick(null);
        }
        return false;
    }
}
