/*
 * Shows a patient's two risk score totals, passed in through the launching intent, and lists the
 * score items fetched from the server. onCreate reads the totals and patient data, starts the
 * request, then builds the lists and adapters. The response splits items by type into two lists,
 * each shown by its own adapter.
 */
package org.talvetra.healthdoctor.patientcase;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import com.briroro.healthdoctor.common.base.ErrorHandlingSubscriber;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.base.BaseActionBarActivity;
import org.talvetra.healthdoctor.patientcase.adapter.DiseaseScoreAdapter;
import org.talvetra.healthdoctor.patientcase.bean.PingFenDetailBean;
import org.talvetra.healthdoctor.utils.LogUtil;
import org.talvetra.healthdoctor.widget.DealConflictListView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PingFenDetailActivity extends BaseActionBarActivity {
    /**
     * scores1 and scores2 are the same list objects the two adapters wrap, so adding to them and
     * notifying is enough to refresh the screen. allScores holds every item received.
     */
    List<PingFenDetailBean.DataBean.DiseaseScoresBean> scores1;
    List<PingFenDetailBean.DataBean.DiseaseScoresBean> scores2;
    List<PingFenDetailBean.DataBean.DiseaseScoresBean> allScores;
    DiseaseScoreAdapter scoreAdapter1;
    DiseaseScoreAdapter scoreAdapter2;
    private TextView scoreTotal1View;
    private String scoreTotal1;
    private TextView scoreTotal2View;
    private String scoreTotal2;
    private DealConflictListView scoreListView1;
    private DealConflictListView scoreListView2;
    private String patientName;
    private String patientId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ping_fen_detail);

        // The caller must supply a "patientData" bundle, or the getString calls fail on null. A
        // missing key yields null, which the labels below print as the text "null".
        Bundle patientData = this.getIntent().getBundleExtra("patientData");
        patientId = patientData.getString("patientId");
        patientName = patientData.getString("patientName");
        scoreTotal1 = patientData.getString("ScoreTotal1");
        scoreTotal2 = patientData.getString("ScoreTotal2");
        scoreTotal1View = (TextView) findViewById(R.id.tv_scoreTotal1);
        scoreTotal2View = (TextView) findViewById(R.id.tv_scoreTotal2);
        scoreTotal1View.setText("CHA2-DS2-VASC评分:" + scoreTotal1 + "分");
        scoreTotal2View.setText("HASBLED评分:" + scoreTotal2 + "分");

        setTitleText(patientName);

        String patientId = this.patientId;
        // The request runs on an IO thread, and its result is delivered on the main thread.
        rx.Observable observable = DoctorApi.getInstance().getRecordScoreDetailByPatientId(patientId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
        // Subscribing before the lists and adapters exist works because main-thread delivery is
        // posted. onSuccess cannot run until onCreate has returned and the fields below are set.
        observable.subscribe(new ErrorHandlingSubscriber(this) {
                    @Override
                    public final void onSuccess(Object result) {
                        PingFenDetailBean.DataBean data = (PingFenDetailBean.DataBean) result;
                        try {
                            // Items are appended to allScores, and then every item in it is sorted
                            // by type, so the list sizes follow from the total.
                            allScores.addAll(data.getDiseaseScores());
                            // Type "0" scores go to the first list, type "1" scores to the second
                            for (PingFenDetailBean.DataBean.DiseaseScoresBean diseaseScoresBean : allScores) {
                                // Example: items typed "0", "1" and "2" put one item in each list,
                                // and the "2" item is only counted in the total. A null type
                                // throws and lands in the catch below.
                                if (diseaseScoresBean.getType().equals("0")) {
                                    scores1.add(diseaseScoresBean);
                                    LogUtil.log("info", "diseaseIdtype0:" + diseaseScoresBean.getDiseaseId());
                                } else if (diseaseScoresBean.getType().equals("1")) {
                                    scores2.add(diseaseScoresBean);
                                    LogUtil.log("info", "diseaseIdtype1:" + diseaseScoresBean.getDiseaseId());
                                }
                            }
                            LogUtil.log("info", "pingFenBeanListTotalSize:" + allScores.size() + ",pingFenBeanList1Size:" + scores1.size()+ ",pingFenBeanList2Size:" + scores2.size());

                            // Both adapters are notified because they hold the same list instances
                            // that were just filled.
                            scoreAdapter1.notifyDataSetChanged();
                            scoreAdapter2.notifyDataSetChanged();
                        } catch (Exception e) {
                            // Any exception, such as a null score list, ends up here. Items added
                            // before the exception stay in the lists.
                            Toast.makeText(PingFenDetailActivity.this, "评分详情有误，请联系管理员", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public final void onFailure() {
                    }
                });

        scoreListView1 = (DealConflictListView) findViewById(R.id.lv_Score1);
        scoreListView2 = (DealConflictListView) findViewById(R.id.lv_Score2);
        allScores = new ArrayList<>();
        scores1 = new ArrayList<>();
        scores2 = new ArrayList<>();
        // Each adapter wraps its list directly rather than a copy, which the notify calls above
        // rely on.
        scoreAdapter1 = new DiseaseScoreAdapter(scores1, getApplication());
        scoreAdapter2 = new DiseaseScoreAdapter(scores2, getApplication());
        scoreListView1.setAdapter(scoreAdapter1);
        scoreListView2.setAdapter(scoreAdapter2);
    }
}
