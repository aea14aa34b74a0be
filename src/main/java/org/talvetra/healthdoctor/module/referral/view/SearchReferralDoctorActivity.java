/*
 * Lets the user pick a referral doctor and returns the choice to the calling activity as a result
 * intent carrying "docname" and "docid". The screen shows three lists: recent picks, default
 * recommendations and live search results. Each list has an adapter and a parallel field list that
 * the click handlers index by row position. Typing sends the keyword to the injected presenter,
 * which answers through showSearchedDoctors, and clearing the box switches back to the default
 * list. The presenter is attached in initView2 and asked in onCreate for stored history and
 * defaults. Picks from search results are saved locally, capped at three rows.
 */
package org.talvetra.healthdoctor.module.referral.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.briroro.healthdoctor.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.adapter.PatientCaseAdapter;
import org.talvetra.healthdoctor.adapter.PatientCaseAdapter2;
import org.talvetra.healthdoctor.data.database.DbHelper;
import org.talvetra.healthdoctor.domainbean.DoctorBean;
import org.talvetra.healthdoctor.domainbean.DoctorDefaultBean;
import org.talvetra.healthdoctor.injection.AppComponentImpl;
import org.talvetra.healthdoctor.injection.AppModule;
import org.talvetra.healthdoctor.module.AppStarts;
import org.talvetra.healthdoctor.module.referral.contract.ReferralContract;
import org.talvetra.healthdoctor.module.referral.presenter.ReferralDoctorPresenter;
import org.talvetra.healthdoctor.utils.ActivityUtils;
import org.talvetra.healthdoctor.widget.lib.BounceListView;
import org.xutils.DbManager;
import org.xutils.ex.DbException;


public class SearchReferralDoctorActivity  extends BaseActivity implements ReferralContract.ReferralDoctorListView {


    /**
     * Set by the component in initView2. It is used without a null check in onCreate and in the
     * text watcher, so it must be set before either runs.
     */
    @Inject
    ReferralDoctorPresenter presenter14;

    private EditText searchEdit;

    private BounceListView searchListView;

    private PatientCaseAdapter searchAdapter;

    private ImageView backButton;

    TextView searchTip;

    /**
     * 默认的推荐 标题
     */
    private TextView defaultDoctorTitle;

    /**
     * 默认的推荐 列表
     */
    private BounceListView defaultDoctorListView;

    /**
     * 历史搜索的列表
     */
    private BounceListView historyListView;

    /**
     * 搜索的标题
     */
    private TextView searchResultTitle;

    /**
     * Holds the last non-empty text from the search box and is reset to "" in onCreate.
     */
    String searchKeyword;

    /**
     * Must be the same list the search adapter shows, because the item click handler looks up the
     * chosen doctor here by row position.
     */
    ArrayList<DoctorBean> searchResults;

    /**
     * 历史搜索的记录
     */
    private PatientCaseAdapter historyAdapter;
    /**
     * Held newest-first once showLocalDoctors has reversed it, and indexed by row positions from
     * the history list.
     */
    ArrayList<DoctorBean> historyDoctors;

    /**
     * 默认推荐的转诊医生
     */
    private PatientCaseAdapter2 defaultDoctorAdapter;
    /**
     * Replaced by showDefaultDoctors. It is also reused as it stands when the search box is
     * cleared, so the defaults reappear without a new request.
     */
    ArrayList<DoctorDefaultBean> defaultDoctors;


    /**
     * 保留最多的历史记录
     */
    private final int maxHistoryCount = 3;


    @Override
    protected final int getLayoutId() {
        return R.layout.search_doctor_referral_layout;
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A value of 1 marks an invitation referral and hides the history section further down. A
        // missing extra defaults to 0, which shows it.
        int isInvation = getIntent().getIntExtra("is_invation",0);


        // The layout has its own back button, so the platform action bar is hidden when present.
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null ){
            actionBar.hide();
        }

        searchKeyword = "";
        searchEdit = (EditText) findViewById(R.id.search_edit);
        searchListView = (BounceListView) findViewById(R.id.listview_search);

        backButton = (ImageView) findViewById(R.id.img_search_doctor_back);
        searchTip = (TextView) findViewById(R.id.tv_search_tip);

        defaultDoctorTitle = (TextView)findViewById(R.id.tv_default_doc_referral);
        defaultDoctorListView = (BounceListView)findViewById(R.id.lv_default_doc_referral);
        historyListView = (BounceListView)findViewById(R.id.lv_history_doc_referral);
        searchResultTitle = (TextView)findViewById(R.id.tv_search_result_title);


        // Leaving this way sets no result, so the caller receives the default cancelled outcome.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.hideSoftInput(SearchReferralDoctorActivity.this);
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        });


        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty box brings back the default recommendations and the search hint instead
                // of querying with an empty keyword. Every other change, including each keystroke,
                // starts a new search.
                if(s.toString().equals("")){

                    showDefaultDoctors(defaultDoctors);
                    searchTip.setText("您可以输入姓名或者标签进行搜索");
                    searchTip.setVisibility(View.VISIBLE);

                }else{

                    searchTip.setVisibility(View.GONE);

                    searchKeyword = s.toString();
                    // The results come back through showSearchedDoctors, which swaps the default
                    // list for the result list.
                    presenter14.searchDoctors(searchKeyword);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // The history adapter starts empty, and showLocalDoctors later replaces both the list and
        // the adapter contents.
        historyAdapter = new PatientCaseAdapter(context);
        historyDoctors = new ArrayList<>();

        historyAdapter.addAll(historyDoctors);
        historyListView.setAdapter(historyAdapter);
        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // The row position maps directly into historyDoctors because the adapter was
                // filled from that same list.
                DoctorBean bean = historyDoctors.get(position);

                Intent intent = new Intent();
                intent.putExtra("docname",bean.getName());
                intent.putExtra("docid",bean.getDid());
                // RESULT_OK plus the name and id extras is what the caller reads. The keyboard is
                // hidden before finishing, and the slide animation matches the back button's.
                setResult(RESULT_OK,intent);
                ActivityUtils.hideSoftInput(SearchReferralDoctorActivity.this);
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);


            }
        });


        defaultDoctorAdapter = new PatientCaseAdapter2(context);
        defaultDoctors = new ArrayList<>();
        defaultDoctorAdapter.addAll(defaultDoctors);
        defaultDoctorListView.setAdapter(defaultDoctorAdapter);
        defaultDoctorListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // Default beans expose public name and docid fields rather than getters, but the
                // result uses the same extra keys as the other lists.
                DoctorDefaultBean bean = defaultDoctors.get(position);

                Intent intent = new Intent();
                intent.putExtra("docname",bean.name);
                intent.putExtra("docid",bean.docid);
                setResult(RESULT_OK,intent);
                ActivityUtils.hideSoftInput(SearchReferralDoctorActivity.this);
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);


            }
        });


        searchAdapter = new PatientCaseAdapter(context);
        searchResults = new ArrayList<>();

        searchAdapter.addAll(searchResults);
        searchListView.setAdapter(searchAdapter);
        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                DoctorBean bean = searchResults.get(position);

                Intent intent = new Intent();
                intent.putExtra("docname",bean.getName());
                intent.putExtra("docid",bean.getDid());
                setResult(RESULT_OK,intent);
                ActivityUtils.hideSoftInput(SearchReferralDoctorActivity.this);
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);

                // 保存到本地历史记录，只保留最近的3条
                try {
                    // This still runs after finish, because finish only schedules the close. Only
                    // picks from search results reach the history table.
                    DbManager dbManager = new DbHelper(AppStarts.getInstance()).getDbManager();
                    // saveOrUpdate inserts the bean or updates its existing row.
                    dbManager.saveOrUpdate(bean);
                    List<DoctorBean> savedDoctors = dbManager.selector(DoctorBean.class).findAll();
                    // The cap of three is written inline here. For example, with 5 rows stored,
                    // the loop runs 5 - 3 = 2 times, and each pass deletes whatever findFirst
                    // returns. savedDoctors is fetched once, so the loop bound does not shrink as
                    // rows are deleted.
                    if (savedDoctors.size() > 3) {
                        for (int i = 0; i < savedDoctors.size() - 3; i++) {
                            dbManager.delete((Object) dbManager.findFirst(DoctorBean.class));
                        }
                    }
                } catch (DbException e) {
                    // Database errors are only printed, and the chosen doctor has already been
                    // returned to the caller.
                    e.printStackTrace();
                }

            }
        });



        // 发起动作
        presenter14.loadLocalDoctors();
        presenter14.loadReferralDocInfo();


        // Invitation mode hides the history heading and list, and any other value sets them
        // visible explicitly.
        if(isInvation == 1) {
            //邀请转诊 则屏蔽历史记录
            findViewById(R.id.tv_search_history).setVisibility(View.GONE);
            findViewById(R.id.lv_history_doc_referral).setVisibility(View.GONE);
        }else{
            findViewById(R.id.tv_search_history).setVisibility(View.VISIBLE);
            findViewById(R.id.lv_history_doc_referral).setVisibility(View.VISIBLE);
        }


    }



    @Override
    protected final void initView2() {
        super.initView2();
        // Builds a component with this activity passed to the module and injects presenter14. The
        // activity is then attached as the presenter's view, which lets the presenter call the
        // show methods below.
        AppComponentImpl.builder()
                .setModule(new AppModule(this))
                .build()
                .inject(this);

        if(presenter14 != null){
            presenter14.attachView(SearchReferralDoctorActivity.this);
        }
    }


    @Override
    public final void showLocalDoctors(ArrayList<DoctorBean> bean) {
        // The tip becomes visible with whatever text it currently holds.
        searchTip.setVisibility(View.VISIBLE);
        // Reverses the passed list in place so the last stored record shows first, and the
        // caller's list object becomes historyDoctors.
        Collections.reverse(bean);
        this.historyDoctors = bean;

        historyAdapter.clear();
        historyAdapter.addAll(this.historyDoctors);
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    public final void showSearchedDoctors(ArrayList<DoctorBean> bean) {

        // An empty result leaves the result list visible but empty and shows the no-results
        // message in the tip. Otherwise the tip is hidden and its text reset to the search hint,
        // so it is ready when the box is cleared.
        if(bean.size() == 0){
            searchTip.setVisibility(View.VISIBLE);
            searchTip.setText("无搜索结果");

        }else{
            searchTip.setVisibility(View.GONE);
            searchTip.setText("您可以输入姓名或者标签进行搜索");
        }

        // Defaults and results never show together, and showDefaultDoctors reverses these
        // visibility changes.
        defaultDoctorTitle.setVisibility(View.GONE);
        defaultDoctorListView.setVisibility(View.GONE);


        searchResultTitle.setVisibility(View.VISIBLE);
        searchListView.setVisibility(View.VISIBLE);


        // The field and the adapter must hold the same list, or the click handler would pick a
        // doctor from a stale list.
        this.searchResults = bean;

        searchAdapter.clear();
        searchAdapter.addAll(this.searchResults);
        searchAdapter.notifyDataSetChanged();
    }

    @Override
    public final void showDefaultDoctors(ArrayList<DoctorDefaultBean> bean) {

        defaultDoctorTitle.setVisibility(View.VISIBLE);
        defaultDoctorListView.setVisibility(View.VISIBLE);

        searchTip.setVisibility(View.VISIBLE);
        searchResultTitle.setVisibility(View.GONE);
        searchListView.setVisibility(View.GONE);

        // The reference is kept so that clicks and the empty-text case both use the list shown
        // here.
        this.defaultDoctors = bean;

        defaultDoctorAdapter.clear();
        defaultDoctorAdapter.addAll(this.defaultDoctors);
        defaultDoctorAdapter.notifyDataSetChanged();
    }


}
