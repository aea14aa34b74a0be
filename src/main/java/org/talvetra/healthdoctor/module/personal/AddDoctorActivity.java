/*
 * Lets the user search doctors by name and add the chosen one to a group. Typing a name, or saved
 * history, sets keyword and calls loadDoctors, whose async reply rebuilds the result list; tapping
 * a row saves that doctor to the local history table. onAdded shows the horizontal head-picture
 * strip. The confirm button sends the doctor id and group id held in shared preferences to the
 * add-member API, and both exit paths clear the adapter's static headPics and doctorIds lists.
 */
package org.talvetra.healthdoctor.module.personal;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import com.briroro.healthdoctor.common.base.ErrorHandlingSubscriber;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.config.AppConfig;
import org.talvetra.healthdoctor.data.database.DbHelper;
import org.talvetra.healthdoctor.data.database.bean.LocalHistoryDoctorBean;
import org.talvetra.healthdoctor.data.prefs.UserPrefs;
import org.talvetra.healthdoctor.domainbean.DoctorBean;
import org.talvetra.healthdoctor.domainbean.SearchDoctorBean;
import org.talvetra.healthdoctor.module.personal.adapter.AddDoctorAdapter;
import org.talvetra.healthdoctor.module.personal.adapter.HeadPicAdapter;
import org.talvetra.healthdoctor.utils.LogUtils2;
import org.talvetra.healthdoctor.widget.lib.BounceListView;
import org.xutils.ex.DbException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddDoctorActivity extends Activity implements AddDoctorAdapter.OnDoctorAddedListener {

    /**
     * Refreshed from the getDid preference each time the confirm button is tapped.
     */
    public String doctorId;
    /**
     * Built once here and attached again to the strip on every onAdded call.
     */
    public HeadPicAdapter recyclerAdapter;
    EditText searchEdit;
    BounceListView resultList;

    LinearLayout listContainer;
    /**
     * Latest search result, replaced by each successful loadDoctors reply; the add-failure path
     * shows it again.
     */
    ArrayList<DoctorBean> doctors;
    private RecyclerView recyclerView;
    private TextView historyLabel;
    private boolean showingHistory;
    private TextView ensureAddButton;
    AddDoctorAdapter doctorListAdapter;
    /**
     * Read twice by loadDoctors: once to send the request and again when the reply arrives, so the
     * hint reflects the value at reply time.
     */
    private String keyword;
    private ImageView backButton;
    private TextView hintText;
    private String tag = getClass().getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_doctor_layout);
        historyLabel = (TextView) findViewById(R.id.tv_search_history);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerAdapter = new HeadPicAdapter(AddDoctorActivity.this);
        listContainer = (LinearLayout) findViewById(R.id.ll_recyclerView);
        // Sends one name search per saved history entry; each reply replaces the result list, so
        // whichever reply arrives last is what the user sees. A database error is only printed.
        try {
            DbHelper dbHelper = new DbHelper(getApplication());
            List<LocalHistoryDoctorBean> localHistoryDoctorBeen = dbHelper.getDbManager()
                    .selector(LocalHistoryDoctorBean.class).findAll();
            if (localHistoryDoctorBeen != null)
                for (LocalHistoryDoctorBean doctorBean : localHistoryDoctorBeen) {
                    keyword = doctorBean.getName();
                    showingHistory = true;
                    historyLabel.setText("搜索历史");
                    loadDoctors();
                }
        } catch (DbException e) {
            e.printStackTrace();
        }
        searchEdit = (EditText) findViewById(R.id.search_edit);
        this.showingHistory = false;
        resultList = (BounceListView) findViewById(R.id.add_listView_search);
        // 返回按钮
        backButton = (ImageView) findViewById(R.id.img_search_doctor_back);
        hintText = (TextView) findViewById(R.id.txt_search_tishixiaoqi);
        ensureAddButton = (TextView) findViewById(R.id.tv_ensure_add_members);
        // Reset after the history searches are sent; their replies arrive on the main thread after
        // onCreate returns, see an empty keyword and show the name-entry prompt.
        this.keyword = "";
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard and empties the stored head picture, doctor id and the static
                // selection lists before finishing; because the lists are static, skipping this
                // would keep earlier picks the next time the screen opens.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                UserPrefs.saveString(AddDoctorActivity.this, "getHeadpic", "");
                UserPrefs.saveString(AddDoctorActivity.this, "getDid", "");
                AddDoctorAdapter.headPics.clear();
                AddDoctorAdapter.doctorIds.clear();
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Non-empty text becomes the keyword and starts a search; clearing the field
                // instead searches again for each history name.
                if (!charSequence.toString().equals("")) {
                    historyLabel.setVisibility(View.GONE);
                    keyword = charSequence.toString();
                    showingHistory = false;
                    loadDoctors();
                } else {
                    try {
                        DbHelper dbHelper = new DbHelper(getApplication());
                        List<LocalHistoryDoctorBean> localHistoryDoctorBeen = dbHelper.getDbManager()
                                .selector(LocalHistoryDoctorBean.class).findAll();
                        if (localHistoryDoctorBeen != null)
                            for (LocalHistoryDoctorBean doctorBean : localHistoryDoctorBeen) {
                                keyword = doctorBean.getName();
                                historyLabel.setVisibility(View.VISIBLE);
                                loadDoctors();
                            }
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    // These run right after the history searches are sent, but the replies arrive
                    // later and make the result list visible again.
                    hintText.setVisibility(View.VISIBLE);
                    hintText.setText("您可以输入姓名进行搜索");
                    resultList.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        ensureAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ids come from the userInfoKey preferences, not from the list, so the add
                // uses whatever getDid and groupId hold at tap time.
                AddDoctorActivity.this.doctorId = getSharedPreferences(AppConfig.userInfoKey,
                        Context.MODE_PRIVATE).getString("getDid", "");
                String doctorid = AddDoctorActivity.this.doctorId;
                String groupId = getSharedPreferences(AppConfig.userInfoKey,
                        Context.MODE_PRIVATE).getString("groupId", "");
                final AddDoctorActivity activity = AddDoctorActivity.this;
                Observable addMembers =
                        DoctorApi.getInstance().addMeber(groupId, doctorid);
                        addMembers.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .unsubscribeOn(Schedulers.io())
                            .subscribe(new ErrorHandlingSubscriber(AddDoctorActivity.this) {
                                // The screen closes only after the server confirms the add.
                                @Override public void onSuccess(Object o) {
                                    Toast.makeText(activity, "添加成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                }

                                // On failure the last search result is shown again with a fresh
                                // adapter and the head-picture strip is hidden.
                                @Override public void onFailure() {
                                    final ArrayList<DoctorBean> list = doctors;
                                    AddDoctorActivity.this.doctorListAdapter =
                                            new AddDoctorAdapter(activity);
                                    doctorListAdapter.addAll(list);
                                    doctorListAdapter.notifyDataSetChanged();
                                    resultList.setAdapter(doctorListAdapter);
                                    resultList.setVisibility(View.VISIBLE);
                                    doctorListAdapter.listener = activity;
                                    resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                                            //隐藏软键盘
                                            InputMethodManager imm =
                                                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                                            LocalHistoryDoctorBean bean = new LocalHistoryDoctorBean();
                                            bean.setId(list.get(position).getDid());
                                            bean.setName(list.get(position).getName());
                                            try {
                                                DbHelper dbHelper = new DbHelper(getApplication());
                                                dbHelper.getDbManager().saveOrUpdate(bean);
                                            } catch (DbException e) {
                                                e.printStackTrace();
                                            }
                                            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                                        }
                                    });
                                    listContainer.setVisibility(View.GONE);
                                }
                            });
                // Runs right after subscribing, not after the reply, so the selections are cleared
                // even when the add fails; unlike the back button it leaves getDid in place.
                UserPrefs.saveString(AddDoctorActivity.this, "getHeadpic", "");
                AddDoctorAdapter.headPics.clear();
                AddDoctorAdapter.doctorIds.clear();
            }
        });
    }
    private void loadDoctors(){
        // An empty keyword sends nothing, which is why a cleared field falls back to the history
        // loop.
        if (!keyword.equals("")) {
            Observable<SearchDoctorBean> redBagDetailObservable =
                    DoctorApi.getInstance().getDocListByName(keyword, "1", "0");
            // RxJava 1 applies subscribeOn wherever it sits in the chain, so the request runs on
            // the io scheduler and the callback on the main thread despite this order.
            redBagDetailObservable.observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new ErrorHandlingSubscriber(AddDoctorActivity.this) {
                        @Override public void onSuccess(Object o) {
                            SearchDoctorBean resultBean = (SearchDoctorBean) o;
                            resultBean.setType("0");
                            doctors = new ArrayList<DoctorBean>();
                            doctors = resultBean.getDocs();
                            LogUtils2.log(tag, doctors.size());
                            // Picks the hint from the keyword at reply time: keyword "Li" with 0
                            // doctors shows the no-record text, with 3 doctors hides the hint, and
                            // an empty keyword, as after onCreate resets it, shows the name-entry
                            // prompt.
                            if (keyword.length() > 0 && doctors.size() == 0) {
                                hintText.setVisibility(View.VISIBLE);
                                hintText.setText("您所搜医生无记录");
                            } else if (keyword.length() > 0 && doctors.size() > 0) {
                                hintText.setVisibility(View.GONE);
                            } else if (keyword.length() == 0) {
                                hintText.setVisibility(View.VISIBLE);
                                hintText.setText("您可以输入姓名进行搜索");
                            }
                            // Captured as a final local so each row click maps its position into
                            // the list this adapter shows, not a later value of doctors.
                            final ArrayList<DoctorBean> list = doctors;
                            // A new adapter per reply means the list shows only the latest reply
                            // and does not accumulate results.
                            doctorListAdapter = new AddDoctorAdapter(AddDoctorActivity.this);
                            doctorListAdapter.addAll(list);
                            doctorListAdapter.notifyDataSetChanged();
                            resultList.setAdapter(doctorListAdapter);
                            resultList.setVisibility(View.VISIBLE);
                            doctorListAdapter.listener = AddDoctorActivity.this;
                            resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                                    //隐藏软键盘
                                    InputMethodManager imm =
                                            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                                    // Records the tapped doctor's id and name in the history table
                                    // that onCreate and the cleared search field read back; a
                                    // database error is only printed.
                                    LocalHistoryDoctorBean bean = new LocalHistoryDoctorBean();
                                    bean.setId(list.get(position).getDid());
                                    bean.setName(list.get(position).getName());
                                    try {
                                        DbHelper dbHelper = new DbHelper(getApplication());
                                        dbHelper.getDbManager().saveOrUpdate(bean);
                                    } catch (DbException e) {
                                        e.printStackTrace();
                                    }
                                    overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                                }
                            });
                        }

                        // A failed search leaves the previous list and hint unchanged.
                        @Override public void onFailure() {
                        }
                    });
        }
    }

    @Override
    public void onAdded() {
        // Each call shows the strip and installs a new horizontal layout manager and animator,
        // reusing the one HeadPicAdapter created in onCreate.
        listContainer.setVisibility(View.VISIBLE);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        // 设置增加或删除条目的动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(recyclerAdapter);
    }
}
