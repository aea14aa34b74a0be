/*
 * Lets the user find patients and opens a patient's detail screen on tap. It offers two searches:
 * a local search on each text change, and a network search when the patient_search_net row is
 * tapped. initView2 injects PatientSearchPresenter and attaches this activity. initData shows the
 * network row and wires the list, footer, adapter and text watcher. The presenter reports back
 * through showPatients or showSearchResults, and onDestroy detaches it. The adapter and footerView
 * fields set in initData are reused by both result methods, so results must not arrive before
 * initData.
 */
package org.talvetra.healthdoctor.module.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.briroro.healthdoctor.common.base.BaseActivity;
import com.xxxrecylcerview.XXXRecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.data.database.bean.NewPatientBean;
import org.talvetra.healthdoctor.injection.AppComponentImpl;
import org.talvetra.healthdoctor.injection.AppModule;
import org.talvetra.healthdoctor.module.patient.PatientPersonalActivity;
import org.talvetra.healthdoctor.module.search.adapter.PatientSearchAdapter;
import org.talvetra.healthdoctor.module.search.contract.SearchContract;
import org.talvetra.healthdoctor.module.search.presenter.PatientSearchPresenter;

public class PatientSearchActivity extends BaseActivity implements SearchContract.PatientListView {
    @BindView(R.id.empty)
    TextView mEmpty;
    /**
     * Bound both as a field and as the click target for onNetSearch.
     */
    @BindView(R.id.patient_search_net)
    RelativeLayout mSearchNetRl;
    @BindView(R.id.patient_search_edit)
    EditText mSearchEdit;
    @BindView(R.id.patient_search_recycler)
    XXXRecyclerView mRecycler;
    @Inject
    PatientSearchPresenter presenter;
    private PatientSearchAdapter adapter;
    private List<NewPatientBean> patients;
    private LinearLayout footerView;

    public static void start(Context context) {
        Intent intent = new Intent(context, PatientSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_patient_search;
    }

    @Override
    protected void initView2() {
        super.initView2();
        AppComponentImpl.builder().setModule(new AppModule(this, getApplication())).build().inject(this);
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Only this screen makes the network row visible; MessageSearchActivity uses the same
        // layout without touching it.
        mSearchNetRl.setVisibility(View.VISIBLE);
        mRecycler.setLoadable(false);
        patients = new ArrayList<>();
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PatientSearchAdapter(patients);
        mRecycler.setAdapter(adapter);
        footerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_patient_search_footer, mRecycler, false)
                .findViewById(R.id.patient_search_item_ll);
        mRecycler.addFooterView(footerView);
        adapter.clickListener = new PatientSearchAdapter.OnPatientClickListener() {
            @Override
            public void onClick(NewPatientBean patient, View view) {
                // Opens PatientPersonalActivity with the tapped patient's id.
                PatientPersonalActivity.start(PatientSearchActivity.this, patient.getPatientId());
            }
        };
        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change that leaves non-empty text starts a local search on the untrimmed
                // text, so typing "abc" sends "a", "ab" and "abc" in turn. Clearing the field
                // sends nothing and leaves the last results on screen.
                if (s.length() != 0) {
                    presenter.searchLocal(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick(R.id.patient_search_txt_cancel)
    public void onCancelClick(View view) {
        finish();
    }

    @OnClick(R.id.patient_search_net)
    public void onNetSearch(View view) {
        // The trimmed text is sent with no emptiness check, so an empty query can reach the
        // presenter.
        presenter.searchPatients(mSearchEdit.getText().toString().trim());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Detached once the base teardown has run, balancing the attach in initView2.
            presenter.detachView();
        }
    }

    @Override
    public void showPatients(List<NewPatientBean> patients) {
        // A null list changes nothing. An empty list shows the empty view and hides the list, and
        // it is still passed to the adapter, clearing it. The footer is left as it was.
        if (patients != null) {
            if (patients.size() == 0) {
                mEmpty.setVisibility(View.VISIBLE);
                mRecycler.setVisibility(View.GONE);
            } else {
                mRecycler.setVisibility(View.VISIBLE);
                mEmpty.setVisibility(View.GONE);
            }
            if (patients!= null) {
                adapter.setPatients(patients);
            }
        }

    }

    @Override
    public void showSearchResults(List<NewPatientBean> patients) {
        // Unlike showPatients, this toggles the footer. An empty list shows the footer with the
        // empty view and leaves the adapter's old rows hidden; one or more results hide the
        // footer. A null list changes nothing.
        if (patients != null) {
            if (patients.size() == 0) {
                mEmpty.setVisibility(View.VISIBLE);
                footerView.setVisibility(View.VISIBLE);
                mRecycler.setVisibility(View.GONE);
            } else {
                mRecycler.setVisibility(View.VISIBLE);
                mEmpty.setVisibility(View.GONE);
                adapter.setPatients(patients);
                footerView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * These four overrides only forward to BaseActivity to meet the view contract.
     */
    @Override
    public void showToast(String message) {
        super.showToast(message);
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
    public void showProgressWithMessage(String message) {
        super.showProgressWithMessage(message);
    }
}
