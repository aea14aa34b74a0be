package org.talvetra.healthdoctor.module.todo;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;

import java.util.List;

import org.talvetra.healthdoctor.bean.HomePageZuoXinErJieBean;
import org.talvetra.healthdoctor.bean.TodoBean;
import org.talvetra.healthdoctor.bean.WaitToDoMessageBean;
import org.talvetra.healthdoctor.data.database.YlDiseaseRecordDao;
import org.talvetra.healthdoctor.data.database.YlMemorandumDao;
import org.talvetra.healthdoctor.config.DiseaseRecordType;
import org.talvetra.healthdoctor.data.database.bean.RecordBean;
import org.talvetra.healthdoctor.data.database.bean.YlDiseaseRecord;
import org.talvetra.healthdoctor.data.database.bean.YlMemorandumBean;
import org.talvetra.healthdoctor.data.database.bean.YlPicBean;
import org.talvetra.healthdoctor.domainbean.TodoUpdateRecordDetailBean;
import org.talvetra.healthdoctor.module.AppStarts;
import org.talvetra.healthdoctor.patientcase.FollowUpCaseActivity;
import org.talvetra.healthdoctor.utils.LogUtils2;

import rx.Subscriber;

/**
 * Stores a downloaded record detail in the local tables, then opens the follow-up case screen.
 */
final class TodoFragmentLazy$6 extends Subscriber {
    final TodoFragmentLazy fragment;
    final TodoBean todoBean;
    final WaitToDoMessageBean waitToDoBean;
    final int position;

    TodoFragmentLazy$6(TodoFragmentLazy fragment, TodoBean todoBean, WaitToDoMessageBean waitToDoBean, int position) {
        super();
        this.fragment = fragment;
        this.todoBean = todoBean;
        this.waitToDoBean = waitToDoBean;
        this.position = position;
    }

    @Override
    public final void onCompleted() {

    }

    @Override
    public final void onError(Throwable e) {
        Log.e("string", String.valueOf(e.getMessage()), e);
        if (this.fragment.getActivity() != null) {
            Toast.makeText(this.fragment.getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public final void onNext(Object o) {
        TodoUpdateRecordDetailBean followUpDetailBean = (TodoUpdateRecordDetailBean) o;
        LogUtils2.info(this.fragment.className, "decodeNew()", "start to deal recordBean");
        //保存病种信息

        RecordBean ylRecordBean = followUpDetailBean.getYlRecordBean();

        // Forces disease type 9 before saving, so the saved record and the switch below both use
        // 9.
        ylRecordBean.setDiseaseType(9);
        this.fragment.recordDao.save(ylRecordBean);
        LogUtils2.info(this.fragment.className, "decodeNew()", "start to deal pisc");
        for (int k = 0; k < followUpDetailBean.getPics().size(); k++) {
            YlPicBean picBean = (YlPicBean) followUpDetailBean.getPics().get(k);
            this.fragment.picDao.save(picBean);
        }
        LogUtils2.info(this.fragment.className, "decodeNew()", "start to deal recordBean.getDiseaseType()");
        // ylTheOther is written back to JSON with Gson so fastjson can parse it into a typed list
        // for the disease type.
        String otherDiseaseData = new Gson().toJson(followUpDetailBean.getYlTheOther());
        switch (ylRecordBean.getDiseaseType()) {
            case 0:
                // Each memorandum in the list is saved as its own row.
                List<YlMemorandumBean> ymb = JSON.parseArray(otherDiseaseData, YlMemorandumBean.class);
                YlMemorandumDao memorandumDao = new YlMemorandumDao(AppStarts.getInstance());
                for (YlMemorandumBean item : ymb) {
                    memorandumDao.save(item);
                }
                break;

            case 1:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                YlDiseaseRecordDao recordDao = new YlDiseaseRecordDao(AppStarts.getInstance(), ylRecordBean.getDiseaseType());
                List<HomePageZuoXinErJieBean> list = JSON.parseArray(otherDiseaseData, HomePageZuoXinErJieBean.class);
                // A null or empty list saves nothing. Null entries within the list are skipped.
                if (list != null && list.size() != 0) {
                    // One bean instance is reused: its fields are overwritten for each entry
                    // before it is saved.
                    YlDiseaseRecord diseaseRecordBean = DiseaseRecordType.fromOrdinal(ylRecordBean.getDiseaseType()).record;
                    for (int j = 0; j < list.size(); j++) {
                        if (list.get(j) != null) {
                            // The key joins the current millis and a number as strings, not a sum.
                            // For example, millis 1700000000000 and the number 1733465973 give
                            // "17000000000001733465973". The long cast keeps the number below
                            // 2233465973 without capping it.
                            diseaseRecordBean.setZhujian(System.currentTimeMillis() + String.valueOf((long) (Math.random() * 1000000000 + 1233465973)));
                            diseaseRecordBean.setNewDiseaseId(list.get(j).getDiseaseId());
                            diseaseRecordBean.setValue(list.get(j).getValue());
                            diseaseRecordBean.setIdylRecord(list.get(j).getIdylRecord());
                            recordDao.save(diseaseRecordBean);
                        }
                    }
                }
                break;
        }
        LogUtils2.info(this.fragment.className, "decodeNew()", "end to deal recordBean.getDiseaseType()");


        Intent intent = new Intent(this.fragment.getActivity(), FollowUpCaseActivity.class);
        intent.putExtra("hasRecord", false);
        intent.putExtra(" doctorVisitNote", followUpDetailBean.getDoctorVisitNote());
        intent.putExtra("isCheck", true);
        intent.putExtra("patientName", todoBean.patientName);
        intent.putExtra("cardId", "");
        intent.putExtra("diseaseType", waitToDoBean.ylRecordBean.diseaseType);
        intent.putExtra("type", 9);
        intent.putExtra("position", position);
        intent.putExtra("rid", waitToDoBean.ylRecordBean.idylRecord);

        this.fragment.startActivityForResult(intent, 10);
    }
}
