/*
 * Shows a paged patient list with three filter bars (disease, sort, source) and a header of
 * patient counts, handing every load to a PatientListPresenter and drawing the results it returns.
 * The chosen filters live in the string fields diseaseFilter, sortFilter, sourceFilter and
 * extraFilter. The first load, pull-to-refresh, load-more and each filter change all share one
 * pageIndex. The result callbacks replace the adapter's list when pageIndex is 1, append
 * otherwise, and then advance pageIndex. Choosing source key "2" switches to a referral list,
 * tracked by referralMode, which then decides what refresh and load-more request. The disease and
 * source popups open only once their count callbacks arrive.
 */
package org.talvetra.healthdoctor.module.patient;

import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.briroro.healthdoctor.common.base.BaseLazyFragment;
import com.xxxrecylcerview.XXXRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.bean.PatientCountBean;
import org.talvetra.healthdoctor.config.AppConfig;
import org.talvetra.healthdoctor.data.database.bean.NewPatientBean;
import org.talvetra.healthdoctor.data.database.bean.ReferralBean;
import org.talvetra.healthdoctor.eventdefine.FilterOperateEvent;
import org.talvetra.healthdoctor.module.patient.adapter.PatientFilterAdapter;
import org.talvetra.healthdoctor.module.patient.adapter.PatientPopuFilterAdapter;
import org.talvetra.healthdoctor.module.patient.contract.PatientListContract;
import org.talvetra.healthdoctor.module.patient.presenter.PatientListPresenter;
import org.talvetra.healthdoctor.module.search.PatientSearchActivity;
import org.talvetra.healthdoctor.utils.CaseLabelManager;
import org.talvetra.healthdoctor.widget.VSwipeRefreshLayout;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered on EventBus in onViewInflated and unregistered in onDestroy, so filterOperate
 * receives FilterOperateEvent on the main thread only in between.
 */
public class PatientFragmentLazy extends BaseLazyFragment implements PatientListContract.View2 {

    @BindView(R.id.patient_ll_search_bar)
    LinearLayout mSearchBarLl;
    @BindView(R.id.patient_recycler)
    XXXRecyclerView mRecyclerView;
    @BindView(R.id.patient_refresh)
    VSwipeRefreshLayout mRefresh;
    @BindView(R.id.patient_filter_ll_disease)
    LinearLayout mDiseaseLl;
    @BindView(R.id.patient_filter_txt_disease)
    TextView mDiseaseTxt;
    @BindView(R.id.patient_filter_ll_sort)
    LinearLayout mSortLl;
    @BindView(R.id.patient_filter_txt_sort)
    TextView mSortTxt;
    @BindView(R.id.patient_filter_txt_source)
    TextView mSourceTxt;
    @BindView(R.id.patient_filter_ll_source)
    LinearLayout mSourceLl;
    @BindView(R.id.patient_filter_img_disease)
    ImageView mDiseaseImg;
    @BindView(R.id.patient_filter_img_sort)
    ImageView mSortImg;
    @BindView(R.id.patient_filter_img_source)
    ImageView mSourcecImg;

    @BindView(R.id.empty)
    TextView mEmpty;

    @BindView(R.id.patient_txt_all_patient)
    TextView mAllTxt;
    @BindView(R.id.patient_txt_current_patient)
    TextView mCurrentTxt;
    @BindView(R.id.patient_txt_last_patient)
    TextView mLastPatient;


    /**
     * Created and attached in initViews, detached in onDestroy.
     */
    PatientListPresenter presenter;

    private List<NewPatientBean> patients;
    private PatientFilterAdapter adapter;

    private PopupWindow filterPopup;
    private List<FilterItem> sortItems;
    private List<FilterItem> diseaseItems;
    private List<FilterItem> sourceItems;

    /**
     * Next page to request, starting at 1. It is reset to 1 before a refresh or filter change and
     * incremented after each result, so a load-more sends the page after the last one shown.
     */
    int pageIndex = 1;

    /**
     * True after referrals were loaded, false after patients were loaded. Refresh and load-more
     * read it to choose which list to request.
     */
    boolean referralMode;

    /**
     * Every filter starts at key "-1". In the disease and source popups, entries with key "-1" get
     * a fixed label instead of a looked-up one.
     */
    String diseaseFilter = "-1";
    String sortFilter = "-1";
    String sourceFilter = "-1";

    /**
     * Passed on every patient list load but never changed in this class.
     */
    String extraFilter = "-1";

    /**
     * Position of the current choice in each popup, handed to the popup adapter when it reopens.
     * They are not reset when the item lists are rebuilt from new counts.
     */
    private int diseaseIndex = 0;
    private int sourceIndex = 0;
    private int sortIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_patient;
    }

    @Override
    protected void initViews() {
        super.initViews();
        presenter = new PatientListPresenter(getContext(), getActivity().getApplication());
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    protected void onViewInflated(LayoutInflater inflater, View rootView, Bundle savedInstanceState) {
        super.onViewInflated(inflater, rootView, savedInstanceState);
        patients = new ArrayList<>();
        adapter = new PatientFilterAdapter(patients, getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setLoadable(true);
        mRecyclerView.setLoadMoreView(View.inflate(getActivity(), R.layout.layout_loadmore, null));
        // Load-more repeats the last list type with the current pageIndex, which the previous
        // result callback has already advanced.
        mRecyclerView.setOnLoadMoreListener(new XXXRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if(!referralMode) {
                    presenter.loadPatientList(diseaseFilter, sortFilter, pageIndex, sourceFilter, extraFilter);
                } else {
                    presenter.loadReferralList(pageIndex);
                }
            }
        });
        mRecyclerView.setAdapter(adapter);

        mRefresh.setRefreshing(false);
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and reloads the unfiltered counts as well as the
                // list. The result callbacks turn the indicator off again.
                pageIndex = 1;
                mRefresh.setRefreshing(true);
                presenter.loadPatientCount(1, "-1", "-1", "-1");
                if(!referralMode) {
                    presenter.loadPatientList(diseaseFilter, sortFilter, pageIndex, sourceFilter, extraFilter);
                } else {
                    presenter.loadReferralList(pageIndex);
                }
            }
        });

        // Both kinds of row open the same patient screen, keyed by the patient id.
        adapter.listener = new PatientFilterAdapter.OnPatientItemClickListener() {
            @Override
            public void onClick(View v, NewPatientBean patient) {
                PatientPersonalActivity.start(getActivity(), patient.getPatientId());
            }

            @Override
            public void onReferralClick(ReferralBean referral) {
                PatientPersonalActivity.start(getActivity(), referral.patientId);
            }
        };

        // Sort options are fixed here, unlike the disease and source lists, which are built from
        // count results. The first entry's label is shown at the start, while sortFilter stays
        // "-1" until the user picks an entry.
        sortItems = new ArrayList<>();
        sortItems.add(new FilterItem("动态最新", "00", -1));
        sortItems.add(new FilterItem("时间倒序", "10", -1));
        sortItems.add(new FilterItem("时间顺序", "11", -1));
        mSortTxt.setText(sortItems.get(0).name);
        EventBus.getDefault().register(this);
    }

    /**
     * One popup entry: a display name, the key copied into the matching filter field when the
     * entry is chosen, and a patient count (-1 for sort entries).
     */
    public final class FilterItem implements Serializable {
        private static final long serialVersionUID = 2282811121580192488L;

        public FilterItem(String name, String key, int count) {
            this.name = name;
            this.key = key;
            this.count = count;
        }

        public String name;
        public String key;
        public int count;
    }

    @OnClick(R.id.patient_filter_ll_disease)
    public void onDiseaseFilterClick(View v) {
        // 点击疾病就先去获取疾病的列表
        String countSource = sourceFilter;
        // Nothing opens here: the disease popup appears when onDiseaseCountLoaded runs. In
        // referral mode the source argument is forced to "-1".
        if(referralMode) {
            countSource = "-1";
        }
        presenter.loadPatientCount(2, "0", "-1", countSource);
    }

    @OnClick(R.id.patient_filter_ll_sort)
    public void onSortFilterClick(View v) {
        // Sort items are local, so the popup opens at once with type 1.
        showFilterPopup(mSortLl, mSortImg, sortItems, sortIndex, 1);
    }

    @OnClick(R.id.patient_filter_ll_source)
    public void onSourceClick(View v) {
        // 先获取患者来源的列表
        presenter.loadPatientCount(3, "1", diseaseFilter, "-1");
    }

    @OnClick(R.id.patient_ll_search_bar)
    public void onSearchBarClick(View v) {
        PatientSearchActivity.start(getActivity());
        getActivity().overridePendingTransition(R.anim.in_alpha, R.anim.out_alpha);
    }

    /**
     * These overrides only delegate to the base fragment.
     */
    @Override
    public void showToast(String msg) {
        super.showToast(msg);
    }

    @Override
    public void showProgress() {
        super.showProgress();
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
    }

    @Override
    public void showProgressWithMessage(String msg) {
        super.showProgressWithMessage(msg);
    }

    @Override
    public void showPatientCount(PatientCountBean countBean) {
        // patientNum is a String (it is parsed with Integer.parseInt elsewhere), so the counts are
        // set as text directly.
        mAllTxt.setText(countBean.patientNum);
        mCurrentTxt.setText(countBean.currentMonthPatientNum);
        mLastPatient.setText(countBean.lastMonthPatientNum);
    }

    @Override
    public void onPatientsLoaded(List<NewPatientBean> tPatients) {
        // Marks the list as patients, so the next refresh or load-more requests patients.
        referralMode = false;
        mRefresh.setRefreshing(false);
        // Only a page after the first can come from load-more, so only then is the load-more
        // footer finished.
        if (pageIndex != 1) {
            mRecyclerView.loadMoreComplete();
        }

        // Page 1 replaces the list and later pages append. For example, 20 items at pageIndex 1
        // show 20 rows, and 20 more at pageIndex 2 show 40.
        if (pageIndex == 1) {
            adapter.referralMode = false;
            adapter.patients.clear();
            adapter.patients.addAll(tPatients);
            adapter.notifyDataSetChanged();
        } else {
            adapter.referralMode = false;
            adapter.patients.addAll(tPatients);
            adapter.notifyDataSetChanged();
        }

        // 首页无数据时显示空提示
        if (pageIndex == 1 && tPatients.size() == 0) {
            mEmpty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            // The message depends on the source key: "0", "1" and "2" each have their own text,
            // and any other key gets the generic one.
            if (sourceFilter.equals("0")) {
                mEmpty.setText("暂无手术患者~");
            } else if (sourceFilter.equals("1")) {
                mEmpty.setText("暂无门诊患者~");
            } else if (sourceFilter.equals("2")) {
                mEmpty.setText("暂无转诊患者~");
            } else {
                mEmpty.setText("暂无患者~");
            }
        } else {
            // A non-empty page, or any later page even when empty, shows the list again.
            mEmpty.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        // Advanced even after an empty page, so a further load-more asks for the following page
        // number.
        pageIndex++;
    }

    @Override
    public void onReferralsLoaded(List<ReferralBean> referrals) {
        // Same flow as onPatientsLoaded, but it fills the adapter's referral list and sets
        // referral mode.
        referralMode = true;
        mRefresh.setRefreshing(false);
        if (pageIndex != 1) {
            mRecyclerView.loadMoreComplete();
        }

        if (pageIndex == 1) {
            adapter.referralMode = true;
            adapter.referrals.clear();
            adapter.referrals.addAll(referrals);
            adapter.notifyDataSetChanged();
        } else {
            adapter.referralMode = true;
            adapter.referrals.addAll(referrals);
            adapter.notifyDataSetChanged();
        }

        // 首页无数据时显示空提示
        if (pageIndex == 1 && referrals.size() == 0) {
            mEmpty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            if (sourceFilter.equals("0")) {
                mEmpty.setText("暂无手术患者~");
            } else if (sourceFilter.equals("1")) {
                mEmpty.setText("暂无门诊患者~");
            } else if (sourceFilter.equals("2")) {
                mEmpty.setText("暂无转诊患者~");
            } else {
                mEmpty.setText("暂无患者~");
            }
        } else {
            mEmpty.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        pageIndex++;
    }

    /**
     * Builds a new full-screen popup on each call, listing items with index preselected. type 1, 2
     * or 3 selects whether a tap writes to the sort, disease or source filter. The arrow shows the
     * open state until the popup is dismissed.
     */
    private void showFilterPopup(View icon, ImageView arrow, List<FilterItem> items, int index, int type) {
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.patient_layout_popuwindow,
                null);
        filterPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        filterPopup.setTouchable(true);
        filterPopup.setOutsideTouchable(true);
        filterPopup.setBackgroundDrawable(new BitmapDrawable());
        arrow.setBackgroundResource(R.drawable.com_ic_arrow2_pickup_normal);
        ImageView close = (ImageView) popupView.findViewById(R.id.Iv_Popu);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterPopup.dismiss();
            }
        });
        RecyclerView filterRecycle = (RecyclerView) popupView.findViewById(R.id.recylerview);
        filterRecycle.setHasFixedSize(true);
        filterRecycle.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        PatientPopuFilterAdapter filterAdapter = new PatientPopuFilterAdapter(getActivity(), items, index, type);
        filterRecycle.setAdapter(filterAdapter);
        filterAdapter.listener = new PatientPopuFilterAdapter.OnFilterClickListener() {
            @Override
            public void onClick(View v, int pos) {
                // Copies the chosen entry's key and name into the filter for this popup type. It
                // reads from sortItems, diseaseItems or sourceItems rather than from the items
                // parameter.
                switch (type) {
                    case 1:
                        sortIndex = pos;
                        sortFilter = sortItems.get(pos).key;
                        mSortTxt.setText(sortItems.get(pos).name);
                        break;
                    case 2:
                        diseaseIndex = pos;
                        diseaseFilter = diseaseItems.get(pos).key;
                        mDiseaseTxt.setText(diseaseItems.get(pos).name);
                        break;
                    case 3:
                        sourceIndex = pos;
                        sourceFilter = sourceItems.get(pos).key;
                        mSourceTxt.setText(sourceItems.get(pos).name);
                        break;
                    default:
                        break;
                }
                // 过滤条件发生变化
                showProgress();
                // Any filter change restarts at page 1.
                pageIndex = 1;
                // Only picking source "2" from the source popup loads referrals. Any other change
                // while the source is "2" loads patients with source "2" after setting
                // diseaseFilter to "-1". For example, picking a disease then updates the label but
                // sends disease "-1".
                if(type == 3 && sourceFilter.equals("2")) {
                    presenter.loadReferralList(pageIndex);
                } else {
                    if(sourceFilter.equals("2")) {
                        // 转诊模式重置一些东西
                        diseaseFilter = "-1";
                        referralMode = false;
                    }
                    presenter.loadPatientList(diseaseFilter, sortFilter, pageIndex, sourceFilter, extraFilter);
                }
                filterPopup.dismiss();
            }
        };
        // Below API 24 the popup drops down under the bar. From 24 on it is placed at an absolute
        // screen position just under the bar's bottom edge: a bar at y 300 with height 120 puts
        // the popup top at 420.
        if (Build.VERSION.SDK_INT < 24)
            filterPopup.showAsDropDown(icon, 0, 0);
        else {
            int[] loc = new int[2];
            icon.getLocationOnScreen(loc);
            int y = loc[1];
            filterPopup.showAtLocation(icon, Gravity.NO_GRAVITY, 0, y + icon.getHeight());
        }
        // Restores the arrow icon however the popup closes: close button, outside touch or
        // selection.
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                arrow.setBackgroundResource(R.drawable.com_ic_arrow2_unfold_normal);
                filterPopup.dismiss();
            }
        });
    }

    @Override
    public void onDiseaseCountLoaded(List<PatientCountBean> counts) {
        // Rebuilds the disease entries in the order of the count result. Key "-1" gets the fixed
        // label, and other keys get a label from CaseLabelManager looked up by the parsed type
        // number. A non-numeric diseaseType or patientNum throws NumberFormatException before the
        // popup opens.
        diseaseItems = new ArrayList<>();
        for (PatientCountBean countBean : counts) {
            if(countBean.diseaseType.equals("-1")) {
                diseaseItems.add(new FilterItem("全部", countBean.diseaseType, Integer.parseInt(countBean.patientNum)));
            } else {
                diseaseItems.add(
                        new FilterItem(
                                CaseLabelManager.getInstance().getLabel(Integer.valueOf(Integer.parseInt(countBean.diseaseType))),
                                countBean.diseaseType,
                                Integer.parseInt(countBean.patientNum)
                        )
                );
            }
        }
        showFilterPopup(mDiseaseLl, mDiseaseImg, diseaseItems, diseaseIndex, 2);
    }

    @Override
    public void onSourceCountLoaded(List<PatientCountBean> counts) {
        // Same as for diseases, but source labels index AppConfig.operationTypes with the parsed
        // countType: countType "1" takes operationTypes[1]. A value outside the array throws
        // ArrayIndexOutOfBoundsException.
        sourceItems = new ArrayList<>();
        for(PatientCountBean countBean: counts) {
            if(countBean.countType.equals("-1")){
                sourceItems.add(new FilterItem("全部", countBean.countType, Integer.parseInt(countBean.patientNum)));
            } else {
                sourceItems.add(
                        new FilterItem(
                                AppConfig.operationTypes[Integer.parseInt(countBean.countType)],
                                countBean.countType,
                                Integer.parseInt(countBean.patientNum)
                        )
                );
            }
        }
        showFilterPopup(mSourceLl, mSourcecImg, sourceItems, sourceIndex, 3);
    }

    @Override
    public void onDestroy() {
        // Detaches the presenter and leaves EventBus, pairing with initViews and onViewInflated.
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void lazyLoad() {
        // First visible load: the unfiltered counts, plus the patient list at pageIndex as it
        // stands with the current filters.
        presenter.loadPatientCount(1, "-1", "-1", "-1");
        presenter.loadPatientList(diseaseFilter, sortFilter, pageIndex, sourceFilter, extraFilter);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // After the base retry, only the refresh indicator is stopped here.
        mRefresh.setRefreshing(false);
    }

    // 切换到手术来源并重新加载第一页
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void filterOperate(FilterOperateEvent answerTrue) {
        // Selects the source entry at position 1 with key "0" and reloads page 1 of patients,
        // leaving the other filters and referralMode unchanged. The label is set directly rather
        // than from sourceItems, which may not have been loaded yet.
        sourceIndex = 1;
        sourceFilter = "0";
        mSourceTxt.setText("手术");

        pageIndex = 1;
        presenter.loadPatientList(diseaseFilter, sortFilter, pageIndex, sourceFilter, extraFilter);
    }
}
