/*
 * Lists locally stored draft records, the RecordBean rows whose key2 is "1", sorted by time with
 * the descending flag set. loadDrafts copies each row into a PatientCaseDbBean for the adapter and
 * keeps the raw rows in draftRecords, so both lists share one index per list row. Tapping a row
 * opens AddGeneralPatientActivity for disease types 5 to 11. A confirmed long press flags the row
 * so the draft query no longer matches it, then removes it from both lists. onCreate and onResume
 * both call loadDrafts, so the query runs twice on first start and again on every return.
 */
package org.talvetra.healthdoctor.module.personal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.base.BaseActionBarActivity;
import org.talvetra.healthdoctor.data.database.DbHelper;
import org.talvetra.healthdoctor.data.database.bean.PatientCaseDbBean;
import org.talvetra.healthdoctor.data.database.bean.RecordBean;
import org.talvetra.healthdoctor.module.patientcase.AddGeneralPatientActivity;
import org.talvetra.healthdoctor.patientcase.PatientCaseAdapter;
import org.talvetra.healthdoctor.utils.AppExit;
import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class MyDraftBoxActivity extends BaseActionBarActivity {
    private ListView draftListView;
    private PatientCaseAdapter draftAdapter;
    /**
     * Adapter data, one entry per draft, at the same index as its source row in draftRecords.
     */
    private List<PatientCaseDbBean> patientCases;
    /**
     * Replaced by each query in loadDrafts, not cleared, so it always holds the latest result or
     * null.
     */
    private List<RecordBean> draftRecords;
    /**
     * Created lazily by getDbManager and then reused for every delete.
     */
    private DbManager dbManager;
    private Application application;
    private TextView draftBoxText;
    private LinearLayout emptyLayout;
    /**
     * Holds this activity so the long-press listener can build its dialog with an activity
     * context.
     */
    private Activity activity2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mydraftbox);
        setTitleText("草稿箱");
        application = getApplication();
        activity2 = this;
        /**病历列表适配器的数据* */
        patientCases = new ArrayList<PatientCaseDbBean>();
        /**草稿病历列表* */
        draftRecords = new ArrayList<RecordBean>();
        draftListView = ((ListView) findViewById(R.id.list_view_my_draft_box));
        draftBoxText = ((TextView) findViewById(R.id.txt_draft_box));
        emptyLayout = ((LinearLayout) findViewById(R.id.ll_draft_box));
        loadDrafts();

        draftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    Bundle bundle = new Bundle();
                    // position indexes both lists, which holds only while they stay the same
                    // length and order.
                    bundle.putString("rid", draftRecords.get(position).getIdylRecord());
                    bundle.putString("cardId", patientCases.get(position).getCardId());
                    bundle.putString("docid", draftRecords.get(position).getDocid());
                    bundle.putBoolean("draftbox", true);
                    // The upload time is put only when non-empty; non-numeric text makes parseLong
                    // throw, and the catch below shows the message as a toast.
                    if (!TextUtils.isEmpty(draftRecords.get(position).getUploadTime()))
                        bundle.putLong("time_patient_case", Long.parseLong(draftRecords.get(position).getUploadTime()));
                    bundle.putString("admissionNumber", draftRecords.get(position).getAdmissionNumber());
                    int type = draftRecords.get(position).getDiseaseType();
                    // Only disease types 5 through 11 open the editor; for example, type 4 or 12
                    // puts the bundle together and then does nothing.
                    if (type >= 5 && type < 12) {
                        bundle.putInt("type", draftRecords.get(position).getDiseaseType());
                        openActivity(AddGeneralPatientActivity.class, bundle);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(MyDraftBoxActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
        draftListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity2);
                builder.setTitle("删除草稿");
                builder.setMessage("确定删除草稿？");
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Looks up the row whose "id" column equals the card's recordId, which
                            // loadDrafts copied from getIdylRecord.
                            RecordBean bean = getDbManager().selector(RecordBean.class).where("id", "=", patientCases.get(position).getRecordId()).findFirst();
                            // The row is kept, not deleted: hassync 1 and key2 "0" take it out of
                            // the key2 = "1" draft query.
                            bean.setHassync(1);
                            bean.setKey2("0");
                            getDbManager().saveOrUpdate(bean);
                            AppExit.clearPicBeans();
                            Toast.makeText(MyDraftBoxActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        // Both lists lose the entry even when the database step threw, since the
                        // catch only prints.
                        patientCases.remove(position);
                        // 两个列表按相同下标对应，需一起移除
                        draftRecords.remove(position);
                        draftAdapter.setData(patientCases);
                        // An empty list swaps the list view for the empty layout.
                        if (patientCases.size() == 0) {
                            draftListView.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
                builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // Skipping show() while finishing avoids attaching a dialog to a window that is
                // going away.
                if (!isFinishing())
                    builder.create().show();
                // Returning true consumes the long press, so the item click listener does not also
                // fire.
                return true;
            }
        });
    }

    private void loadDrafts() {
        // Cleared first so a reload from onResume does not append the same drafts again.
        patientCases.clear();
        try {
            draftRecords = new DbHelper(getApplication()).getDbManager().selector(RecordBean.class)
                    .where("key2", "=", "1").orderBy("time", true).findAll();
            // A null result is treated the same as no drafts.
            if (draftRecords != null) {
                for (RecordBean bean : draftRecords) {
                    Log.d("MyDraftBoxActivity", "" + bean.getDiseaseTime());
                    PatientCaseDbBean patientCase = new PatientCaseDbBean();
                    patientCase.setPatientName(bean.getPatientName());
                    patientCase.setDiseaseType(bean.getDiseaseType() + "");
                    patientCase.setPatientId(bean.getPatientid());
                    patientCase.setUploadTime(bean.getDiseaseTime());
                    patientCase.setCardId(bean.getCardId());
                    patientCase.setPhoneNum(bean.getPhoneNum());
                    patientCase.setAdmissionNumber(bean.getAdmissionNumber());
                    patientCase.setCurrentTime(bean.getCurrentTime());
                    patientCase.setRecordId(bean.getIdylRecord());
                    patientCases.add(patientCase);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        // With no drafts only the empty layout is set visible; the list view keeps whatever
        // visibility it already had.
        if (patientCases.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            draftListView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
        // A new adapter is built on every load and replaces the one the long-press handler
        // updates.
        draftAdapter = new PatientCaseAdapter(this);
        draftAdapter.setData(patientCases);
        draftListView.setAdapter(draftAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadDrafts();
        draftAdapter.notifyDataSetChanged();
    }

    /**
     * Uses the application context, so the manager does not hold this activity.
     */
    protected final DbManager getDbManager() {
        if (this.dbManager == null) {
            this.dbManager = new DbHelper(this.application).getDbManager();
        }
        return this.dbManager;
    }

}
