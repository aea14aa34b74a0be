/*
 * Lets the user find a doctor by name and returns the chosen one to the calling screen. Each text
 * change starts a server search. When the field is empty, or when the screen opens, one search is
 * started per name stored in the local history database, and their responses are merged into one
 * list. searchSeq numbers each round of searches, and every request remembers its round, so
 * replies from an outdated round are dropped. shownSeq tells whether the list on screen already
 * holds part of the current round. Choosing a doctor sets the result, records the doctor in
 * history and closes the screen.
 */
package org.talvetra.healthdoctor.patientcase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.briroro.healthdoctor.common.base.ErrorHandlingSubscriber;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.adapter.PatientCaseAdapter;
import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.data.database.DbHelper;
import org.talvetra.healthdoctor.data.database.bean.LocalHistoryDoctorBean;
import org.talvetra.healthdoctor.domainbean.DoctorBean;
import org.talvetra.healthdoctor.domainbean.SearchDoctorBean;
import org.talvetra.healthdoctor.module.patientcase.InputPatientDataActivity;
import org.talvetra.healthdoctor.utils.LogUtils2;
import org.talvetra.healthdoctor.widget.lib.BounceListView;
import org.xutils.ex.DbException;

public class SearchDoctorActivity extends Activity {

    private TextView tipText;
    EditText searchEdit;
    private BounceListView doctorListView;
    private PatientCaseAdapter doctorAdapter;
    private ArrayList<DoctorBean> doctors;
    private ImageView backButton;
    private String keyword;
    /**
     * True while a round of history searches is being issued. loadDoctors copies it per request,
     * so later changes do not affect replies already in flight.
     */
    private boolean searching;
    /**
     * Round counter, bumped once per typed change or per history round before its requests start.
     */
    private int searchSeq;
    /**
     * The round whose results are on screen. -1 means none yet, so the first reply of any round
     * replaces the list.
     */
    private int shownSeq = -1;
    /**
     * Used as the log tag.
     */
    private String simpleClassName = getClass().getSimpleName();
    private TextView historyTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_doctor_layout);
        historyTitle = (TextView) findViewById(R.id.tv_search_history);
        try {
            // Each stored history name starts its own search. Responses of the same history round
            // are merged, so the list shows all history entries together.
            searchSeq++;
            // The history round is issued before the views below are looked up. This works because
            // replies arrive through the main thread only after onCreate has returned.
            List<LocalHistoryDoctorBean> historyDoctors = new DbHelper(SearchDoctorActivity.this.getApplication())
                    .getDbManager()
                    .selector(LocalHistoryDoctorBean.class)
                    .findAll();
            if (historyDoctors != null) {
                for (LocalHistoryDoctorBean historyDoctor : historyDoctors) {
                    // loadDoctors reads keyword at call time, so each iteration requests a
                    // different name.
                    keyword = historyDoctor.getName();
                    searching = true;
                    historyTitle.setText("搜索历史");
                    loadDoctors();
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        searchEdit = (EditText) findViewById(R.id.search_edit);
        // Clearing searching here does not alter the history requests above, which already
        // captured true.
        searching = false;
        doctorListView = (BounceListView) findViewById(R.id.listview_search);
        backButton = (ImageView) findViewById(R.id.img_search_doctor_back);
        tipText = (TextView) findViewById(R.id.txt_search_tishixiaoqi);
        // Replies to the opening history round see this empty keyword when they arrive, so they
        // show the input hint as the tip text.
        keyword = "";
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Hides the soft keyboard before closing with a slide-out animation.
                inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                SearchDoctorActivity.this.finish();
                SearchDoctorActivity.this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A non-empty text starts a new round of one plain search, so replies to earlier
                // text are dropped. Example: typing "Li" and then "Lin" gives rounds n and n+1,
                // and a late reply for "Li" sees a different searchSeq and returns early.
                if (!charSequence.toString().equals("")) {
                    historyTitle.setVisibility(View.GONE);
                    keyword = charSequence.toString();
                    searching = false;
                    searchSeq++;
                    loadDoctors();
                } else {
                    // Clearing the field starts a history round. The list is hidden here and shown
                    // again as soon as the first history reply arrives.
                    searchSeq++;
                    searching = true;
                    try {
                        List<LocalHistoryDoctorBean> historyDoctors = new DbHelper(SearchDoctorActivity.this.getApplication())
                                .getDbManager()
                                .selector(LocalHistoryDoctorBean.class)
                                .findAll();
                        if (historyDoctors != null) {
                            for (LocalHistoryDoctorBean historyDoctor : historyDoctors) {
                                // After the loop, keyword is left at the last history name, which
                                // the tip checks in each reply then read.
                                keyword = historyDoctor.getName();
                                historyTitle.setVisibility(View.VISIBLE);
                                loadDoctors();
                            }
                        }
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    tipText.setVisibility(View.VISIBLE);
                    tipText.setText("您可以输入姓名或者标签进行搜索");
                    doctorListView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    private void loadDoctors() {
        // An empty keyword sends no request.
        if (!keyword.equals("")) {
            // The round and mode are captured now, since both fields may change before the reply
            // arrives.
            final int seq = searchSeq;
            final boolean history = searching;
            rx.Observable observable = DoctorApi.getInstance().getDocListByName(keyword, "1", "2")
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(rx.schedulers.Schedulers.io());
            observable.subscribe(new ErrorHandlingSubscriber(SearchDoctorActivity.this) {
                        @Override
                        public void onSuccess(Object result) {
                            // Drops replies from any round other than the newest.
                            if (seq != searchSeq) {
                                return;
                            }
                            SearchDoctorBean searchDoctorBean = (SearchDoctorBean) result;
                            searchDoctorBean.setType("0");
                            // Each reply builds a new list. Example: in history round 5 with names
                            // A and B, A's reply finds shownSeq at an older value and shows only
                            // A's doctors. B's reply then finds shownSeq equal to 5 and shows A's
                            // doctors followed by B's.
                            ArrayList<DoctorBean> previous = doctors;
                            doctors = new ArrayList<DoctorBean>();
                            if (history && seq == shownSeq) {
                                doctors.addAll(previous);
                            }
                            doctors.addAll(searchDoctorBean.getDocs());
                            shownSeq = seq;
                            LogUtils2.log(simpleClassName, doctors.size() + "popopopopopo");
                            // A non-empty keyword with no doctors shows the no-record message. A
                            // non-empty keyword with doctors hides the tip. An empty keyword shows
                            // the input hint.
                            if (keyword.length() > 0 && doctors.size() == 0) {
                                tipText.setVisibility(View.VISIBLE);
                                tipText.setText("您所搜医生无记录");
                            } else if (keyword.length() > 0 && doctors.size() > 0) {
                                tipText.setVisibility(View.GONE);
                            } else if (keyword.length() == 0) {
                                tipText.setVisibility(View.VISIBLE);
                                tipText.setText("您可以输入姓名进行搜索");
                            }
                            // A fresh adapter is built for each response. Only responses of the
                            // same history round are merged into it.
                            doctorAdapter = new PatientCaseAdapter(SearchDoctorActivity.this);
                            doctorAdapter.addAll(doctors);
                            doctorAdapter.notifyDataSetChanged();
                            doctorListView.setAdapter(doctorAdapter);
                            doctorListView.setVisibility(View.VISIBLE);
                            // The click handler reads doctors when clicked, which is the same list
                            // the current adapter was filled from.
                            doctorListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int index,
                                                        long l) {
                                    Intent intent = new Intent(SearchDoctorActivity.this,
                                            InputPatientDataActivity.class);
                                    intent.putExtra("docname", doctors.get(index).getName());
                                    intent.putExtra("docid", doctors.get(index).getDid());
                                    // Result code 1001 carries docname and docid back to the
                                    // caller. The intent only carries data here and starts
                                    // nothing.
                                    SearchDoctorActivity.this.setResult(1001, intent);
                                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                    inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                                    // Remember the chosen doctor in the local search history
                                    LocalHistoryDoctorBean historyDoctor = new LocalHistoryDoctorBean();
                                    historyDoctor.setId(doctors.get(index).getDid());
                                    historyDoctor.setName(doctors.get(index).getName());
                                    try {
                                        // A failed save is only logged. The result is still
                                        // returned and the screen still closes.
                                        new DbHelper(SearchDoctorActivity.this.getApplication())
                                                .getDbManager()
                                                .saveOrUpdate(historyDoctor);
                                    } catch (DbException e) {
                                        e.printStackTrace();
                                    }
                                    SearchDoctorActivity.this.finish();
                                    SearchDoctorActivity.this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                                }
                            });
                        }

                        @Override
                        public void onFailure() {
                        }
                    });
        }
    }
}
