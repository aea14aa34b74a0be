/*
 * Shows one patient follow-up record as a read-only form. The intent extras decide which presenter
 * load runs, and the presenter calls back into showWaitToDo or showRecordDetail with the form's
 * field definitions and the stored answers. Those definitions are first linked into a
 * DiseaseTreeNode tree by parent id. The tree is then walked breadth-first to build views for the
 * known field types inside the ll_disease_record container, registering them in the static viewMap
 * under their field ids. fillResults then writes each answered value into its view and disables
 * it, while showRecord fills the header and reply area, and a successful reply screen triggers a
 * reload plus a FollowUpRefreshEvent.
 */
package org.talvetra.healthdoctor.module.followup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.briroro.healthdoctor.common.base.BasePresenterActivity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.bean.RecordDetail;
import org.talvetra.healthdoctor.bean.WaitToDoMessageBean;
import org.talvetra.healthdoctor.bean.YLRecordBean;
import org.talvetra.healthdoctor.bean.YLTheOther;
import org.talvetra.healthdoctor.data.database.bean.DiseaseListBean;
import org.talvetra.healthdoctor.eventdefine.FollowUpRefreshEvent;
import org.talvetra.healthdoctor.injection.AppComponentImpl;
import org.talvetra.healthdoctor.injection.AppModule;
import org.talvetra.healthdoctor.module.followup.adapter.ViewPatientFollowUpAdapter;
import org.talvetra.healthdoctor.module.followup.contract.PatientFollowUpContract;
import org.talvetra.healthdoctor.module.followup.presenter.PatientFollowUpPresenter;
import org.talvetra.healthdoctor.module.patient.PatientPersonalActivity;
import org.talvetra.healthdoctor.patientcase.customview.MultiChooseUseDialogLayout;
import org.talvetra.healthdoctor.patientcase.customview.MutipleChooseLayout;
import org.talvetra.healthdoctor.patientcase.customview.MutipleInputInfoLayout;
import org.talvetra.healthdoctor.patientcase.customview.SingleCheckboxLayout;
import org.talvetra.healthdoctor.patientcase.customview.SingleChooseLayout;
import org.talvetra.healthdoctor.patientcase.customview.SingleInputInfoLayout;
import org.talvetra.healthdoctor.patientcase.customview.SingleInputInfoLayout2;
import org.talvetra.healthdoctor.patientcase.customview.TimePickerUseDialogLayout;
import org.talvetra.healthdoctor.utils.CaseLabelManager;
import org.talvetra.healthdoctor.utils.DateFormatUtil;
import org.talvetra.healthdoctor.utils.LogUtils2;
import org.talvetra.healthdoctor.utils.diseasetreenode.DiseaseTreeNode;
import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the view side of PatientFollowUpContract: presenter5 does the loading and later calls
 * back into the show methods below.
 */
public class ViewPatientFollowUpActivity extends BasePresenterActivity<PatientFollowUpPresenter> implements PatientFollowUpContract.PatientFollowUpView{
    @BindView(R.id.view_patient_follow_up_txt_name)
    TextView mNameTxt;
    @BindView(R.id.view_patient_follow_up_txt_type)
    TextView mTypeTxt;
    @BindView(R.id.view_patient_follow_up_txt_time)
    TextView mTimeTxt;
    @BindView(R.id.view_patient_follow_up_txt_update_time)
    TextView mUpdateTimeTxt;
    @BindView(R.id.view_patient_follow_up_edit_remarks)
    EditText mRemarksEdit;
    @BindView(R.id.view_patient_follow_up_pic_recyclerView)
    RecyclerView mReyclerView;
    @BindView(R.id.view_patient_follow_up_txt_reply)
    TextView mReplyTxt;
    @BindView(R.id.view_patient_follow_up_txt_title)
    TextView mTitleTxt;
    @BindView(R.id.txt_reply)
    TextView mTxtReply;
    @BindView(R.id.rl_reply)
    LinearLayout mLlReply;
    @BindView(R.id.view_patient_follow_up_btn_view)
    Button mViewPatient;
    /**
     * Filled from intent extras in initData; status is null when the screen was opened through
     * startPatientPersonal, which never puts it.
     */
    private String patientName;
    private String diseaseType;
    private String status;
    private String recordId;
    /**
     * Set only by showRecord from a non-null bean; onReplyClick and onViewPatient read it
     * afterwards.
     */
    private YLRecordBean recordBean;
    /**
     * List handed to the adapter's constructor in initData.
     */
    private List<PatientFollowUpPresenter.PicGroup> replyItems;
    private ViewPatientFollowUpAdapter adapter;
    private boolean isPatientPersonal = false;

    @Inject
    PatientFollowUpPresenter presenter5;
    /**
     * Working list of field definitions. buildDiseaseTree consumes entries from it as it attaches
     * them, so both show methods refill it with the full list before fillResults reads it.
     */
    private List<DiseaseListBean> diseases;
    /**
     * Deepest tree level seen so far; it only ever grows and is not reset when the tree is
     * rebuilt.
     */
    private int maxDepth;
    private DiseaseTreeNode diseaseTree;
    /**
     * Maps a field id to the view built for it. Keys -1 and -2 both hold the form container. Being
     * static, it is shared by every instance of this activity and replaced on each buildViewTree.
     */
    public static HashMap<Integer,ViewGroup> viewMap;
    /**
     * Read from the extra is_have_to_do: true selects loadAlreadyDone, false selects loadWaitToDo.
     */
    private boolean isHaveToDo = false;

    @Override
    protected final void initView2(){
        super.initView2();
        AppComponentImpl.builder()
                .appModule(new AppModule(this, getApplication()))
                .build()
                .inject(this);
        presenter5.attachView(this);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_view_patient_follow_up;
    }

    @Override
    protected final void initData(Bundle bundle) {
        super.initData(bundle);
        // The recycler list is set up before any load starts, so a later showPicGroups always
        // finds an adapter.
        replyItems = new ArrayList<PatientFollowUpPresenter.PicGroup>();
        adapter = new ViewPatientFollowUpAdapter(replyItems,this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mReyclerView.setLayoutManager(layoutManager);
        mReyclerView.setAdapter(adapter);
        // These extra keys must match the ones written by startFollowUp and startPatientPersonal.
        patientName = getIntent().getStringExtra("patientName");
        diseaseType = getIntent().getStringExtra("diseaseType");
        status = getIntent().getStringExtra("status");
        recordId = getIntent().getStringExtra("rid");
        isPatientPersonal = getIntent().getBooleanExtra("is_patient_personal",false);
        diseases = new ArrayList<>();
        isHaveToDo = getIntent().getBooleanExtra("is_have_to_do", false);
        // Three load paths: the patient-personal flag hides the view-patient button and loads the
        // record detail; otherwise is_have_to_do picks between already-done and wait-to-do.
        if (!isPatientPersonal) {
            mViewPatient.setVisibility(View.VISIBLE);
            if (!isHaveToDo) {
                presenter5.loadWaitToDo(recordId, diseaseType, status);
            } else {
                presenter5.loadAlreadyDone(recordId, diseaseType, status);
            }
        } else {
            mViewPatient.setVisibility(View.GONE);
            presenter5.loadRecordDetail(recordId, diseaseType);
        }

        // Asking the parent not to intercept lets the remarks box scroll its own text inside a
        // scrolling parent; returning false leaves the event to the EditText as usual.
        mRemarksEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }


    /**
     * Does nothing on a null bean, leaving recordBean as it was.
     */
    private void showRecord(YLRecordBean recordBean){
        if (recordBean != null) {
            this.recordBean = recordBean;
            // isReply "1" swaps the reply button for the doctor's reply text; any other value, or
            // an empty one, hides the reply area and leaves the reply button's visibility
            // unchanged.
            if (!TextUtils.isEmpty(recordBean.isReply) && recordBean.isReply.equals("1")) {
                mReplyTxt.setVisibility(View.GONE);
                mLlReply.setVisibility(View.VISIBLE);
                mTxtReply.setVisibility(View.VISIBLE);
                mTxtReply.setText(recordBean.doctorCustomReply);
            } else {
                mLlReply.setVisibility(View.GONE);
                mTxtReply.setVisibility(View.GONE);
            }
            mNameTxt.setText(patientName);
            // diseaseType and uploadTime are parsed as numbers, so a non-numeric value throws
            // NumberFormatException here.
            mTypeTxt.setText(CaseLabelManager.getInstance().getLabel(Integer.parseInt(recordBean.diseaseType)));
            // Renders as "术后N天", N being diseaseState, e.g. diseaseState "14" shows 术后14天.
            mTimeTxt.setText("术后" + recordBean.diseaseState + "天");
            mUpdateTimeTxt.setText(DateFormatUtil.formatDateTime(Long.parseLong(recordBean.uploadTime)));
            // An empty description is shown as "无" rather than left blank.
            if (!TextUtils.isEmpty(recordBean.patientDescrip)) {
                mRemarksEdit.setText(recordBean.patientDescrip);
            } else {
                mRemarksEdit.setText("无");
            }
        }
    }


    /**
     * Opens the screen for a follow-up with request code 10; isHaveToDo is stored under
     * is_have_to_do and decides the load path in initData.
     */
    public static void startFollowUp(Activity activity,String rid,String patientName,String diseaseType,String status,boolean isHaveToDo){
        Intent intent = new Intent(activity, ViewPatientFollowUpActivity.class);
        intent.putExtra("rid",rid);
        intent.putExtra("patientName",patientName);
        intent.putExtra("diseaseType",diseaseType);
        intent.putExtra("status", status);
        intent.putExtra("is_have_to_do",isHaveToDo);
        activity.startActivityForResult(intent,10);
    }
    /**
     * Opens the screen from a patient's page: is_patient_personal makes initData hide the
     * view-patient button and call loadRecordDetail; no status is passed.
     */
    public static void startPatientPersonal(Activity activity,String rid,
                                            String patientName,String diseaseType){
        Intent intent = new Intent(activity, ViewPatientFollowUpActivity.class);
        intent.putExtra("rid",rid);
        intent.putExtra("patientName",patientName);
        intent.putExtra("diseaseType",diseaseType);
        intent.putExtra("is_patient_personal",true);
        activity.startActivityForResult(intent,10);
    }


    @OnClick(R.id.img_back)
    public void onBackClick() {
        finish();
    }

    //点击回复
    @OnClick(R.id.view_patient_follow_up_txt_reply)
    public void onReplyClick(){
        // Uses the record id captured by showRecord, so it needs a record to have been shown
        // first.
        FollowUpReplyActivity.start(this,recordBean.idylRecord);
    }

    @OnClick(R.id.view_patient_follow_up_btn_view)
    public void onViewPatient(){
        // Only navigates once a record with a non-empty patientId has been shown.
        if (recordBean!=null&&!TextUtils.isEmpty(recordBean.patientId)){
            PatientPersonalActivity.start(this, recordBean.patientId);
        }
    }

    @Override
    public final void showWaitToDo(List<DiseaseListBean> diseaseListBeanList, WaitToDoMessageBean waitToDoMessageBean) {
        diseases.clear();
        diseases.addAll(diseaseListBeanList);
        diseaseTree = new DiseaseTreeNode();
        diseaseTree.level = 0;
        buildDiseaseTree();
        buildViewTree();
        diseases.clear();
        diseases.addAll(diseaseListBeanList);
        // Answers are applied only after every view exists, because fillResults finds views
        // through viewMap.
        fillResults(waitToDoMessageBean.ylTheOther);
        showRecord(waitToDoMessageBean.ylRecordBean);
        if (waitToDoMessageBean.ylRecordBean != null) {
            // The INR value goes to the picture adapter only when a record bean came back.
            adapter.setInrValue(waitToDoMessageBean.ylRecordBean.inrValue);
        }

    }

    @Override
    public final void showRecordDetail(List<DiseaseListBean> diseaseListBeanList, RecordDetail recordDetail) {
        diseases.clear();
        diseases.addAll(diseaseListBeanList);
        diseaseTree = new DiseaseTreeNode();
        diseaseTree.level = 0;
        buildDiseaseTree();
        buildViewTree();
        diseases.clear();
        diseases.addAll(diseaseListBeanList);
        fillResults(recordDetail.ylTheOther);
        showRecord(recordDetail.ylRecordBean);
        if (recordDetail.ylRecordBean != null) {
            adapter.setInrValue(recordDetail.ylRecordBean.inrValue);
        }
    }

    @Override
    public final void showPicGroups(List<PatientFollowUpPresenter.PicGroup> list) {
        // Replaces the adapter's items in place, creating the list first if the adapter has none.
        if (adapter.items == null) {
            adapter.items = new ArrayList<>();
        }
        adapter.items.clear();
        adapter.items.addAll(list);
    }

    private void buildViewTree(){
        // Breadth-first walk: every parent is dequeued and given its view before its children are,
        // so viewMap.get(pid) finds the parent's view whenever the parent's type produced one.
        Deque<DiseaseTreeNode> nodeDeque = new ArrayDeque<>();
        // A fresh map replaces any earlier one, and the container is emptied so a rebuild does not
        // stack a second form under the first.
        viewMap = new HashMap<>();
        nodeDeque.add(diseaseTree);
        LinearLayout ll_disease_record = (LinearLayout) findViewById(R.id.ll_disease_record);
        ll_disease_record.removeAllViews();
        // The container is registered under both -1 and -2 so that a parent id of either value
        // resolves to it.
        viewMap.put(-1,ll_disease_record);
        viewMap.put(-2,ll_disease_record);
        while (!nodeDeque.isEmpty()) {
            DiseaseTreeNode diseaseTreeNode = nodeDeque.peekFirst();
            nodeDeque.removeFirst();
            int pid = diseaseTreeNode.getId();
            // Each child is enqueued before its type is examined; branches that clear
            // node.children below leave it with nothing to expand when it is dequeued later.
            for (DiseaseTreeNode node : diseaseTreeNode.children) {
                nodeDeque.add(node);
                node.bean.getFieldType();
                switch (node.bean.getFieldType()) {
                    case "1"://单选框
                        SingleChooseLayout singleChooseLayout;
                        switch (node.level) {
                            case 2:
                                // Level-2 single choices use the layer-2 layout; every other level
                                // uses the view's default layout.
                                singleChooseLayout = new SingleChooseLayout(this,node.getId(),
                                        R.layout.single_choose_layout_layer_2);
                                break;
                            default:
                                singleChooseLayout = new SingleChooseLayout(this,node.getId());
                                break;
                        }
                        singleChooseLayout.setTipName(node.bean.getName());
                        // Child nodes become the options of this choice rather than views of their
                        // own. Example: children "Yes" id 11 and "No" id 12 give names [Yes, No]
                        // and the map Yes→11, No→12.
                        String[] names = new String[node.children.size()];
                        HashMap<String, Integer> nameToIdMap = new HashMap<>();
                        int index = 0;
                        for (DiseaseTreeNode child : node.children) {
                            names[index] = child.bean.getName();
                            LogUtils2.debug(className, "initView()", child.bean.getName(), child.getId());
                            nameToIdMap.put(child.bean.getName(), child.getId());
                            index++;
                        }
                        // Emptying the children keeps the options from being expanded into
                        // separate views when this node is dequeued.
                        node.children.removeAll(node.children);
                        singleChooseLayout.setItemDataWithMap(toList(names), nameToIdMap);
                        viewMap.get(pid).addView(singleChooseLayout);
                        viewMap.put(node.getId(), singleChooseLayout);
                        break;
                    case "2"://多选框
                        // A multi choice whose parent is not -1 or -2 becomes a dialog picker
                        // whose options are checkboxes; one directly under the root becomes an
                        // expandable group whose children keep their own views.
                        if (node.bean.getPid() != -1&&node.bean.getPid()!=-2){
                            MultiChooseUseDialogLayout mutipleChooseLayout;
                            switch (node.level) {
                                case 2:
                                    mutipleChooseLayout = new MultiChooseUseDialogLayout(this,node.getId());
                                    break;
                                default:
                                    mutipleChooseLayout = new MultiChooseUseDialogLayout(this,R.layout.single_choose_layout, (byte) 0);
                                    break;
                            }
                            mutipleChooseLayout.setTipName(node.bean.getName());

                            for (int i = 0; i < node.children.size(); ++i) {
                                DiseaseTreeNode child = node.children.get(i);
                                // Each option checkbox is registered under its own id as well, so
                                // fillResults reaches it directly.
                                SingleCheckboxLayout item = new SingleCheckboxLayout(this,child.getId());
                                item.setChooseName(child.bean.getName());
                                mutipleChooseLayout.nameToIdMap.put(child.bean.getName(), child.getId());
                                mutipleChooseLayout.itemContainer.addView(item);
                                viewMap.put(child.getId(), item);
                            }
                            node.children.removeAll(node.children);
                            // The dialog is created only after every option has been added to
                            // itemContainer.
                            mutipleChooseLayout.createDialog();
                            viewMap.get(pid).addView(mutipleChooseLayout);
                            viewMap.put(node.getId(), mutipleChooseLayout);

                        }else {
                            // Its children stay in the tree, so when this node is dequeued they
                            // are added into this layout as nested views.
                            MutipleChooseLayout mutipleChooseLayout = new MutipleChooseLayout(this,node.getId());
                            mutipleChooseLayout.setMutipleName(node.bean.getName());
                            viewMap.get(pid).addView(mutipleChooseLayout);
                            viewMap.put(node.getId(), mutipleChooseLayout);
                        }
                        break;
                    case "6"://多选框内信息收集输入
                        MutipleInputInfoLayout mutipleInputInfoLayout = new MutipleInputInfoLayout(this,node.getId());
                        mutipleInputInfoLayout.setMutipleName(node.bean.getName());
                        viewMap.get(pid).addView(mutipleInputInfoLayout);
                        viewMap.put(node.getId(), mutipleInputInfoLayout);
                        break;
                    case "-2": //-2输入信息收集
                    case "-1"://-1输入信息收集
                        // Fields of type -1 and -2 both render as a single checkbox.
                        SingleCheckboxLayout checkboxLayout = new SingleCheckboxLayout(this,node.getId());
                        checkboxLayout.setChooseName(node.bean.getName());
                        viewMap.get(pid).addView(checkboxLayout);
                        viewMap.put(node.getId(), checkboxLayout);
                        break;
                    case "3":
                        TimePickerUseDialogLayout timePickerUseDialogLayout;
                        // Level 2 uses the id constructor; other levels use rl_time_picker with a
                        // byte marker.
                        switch (node.level) {
                            case 2:
                                timePickerUseDialogLayout = new TimePickerUseDialogLayout(this,node.getId());
                                break;
                            default:
                                timePickerUseDialogLayout = new TimePickerUseDialogLayout(this,R.layout.rl_time_picker, (byte) 0);
                                break;
                        }
                        timePickerUseDialogLayout.setTipName(node.bean.getName());
                        viewMap.get(pid).addView(timePickerUseDialogLayout);
                        viewMap.put(node.getId(), timePickerUseDialogLayout);
                        break;
                    case "0"://输入框
                        // Picks between the two input layouts on the node's flag; buildDiseaseTree
                        // calls setFlag(true) on every type "0" node.
                        if (node.flag > 0) {
                            SingleInputInfoLayout infoLayout = new SingleInputInfoLayout(this,node.getId());
                            infoLayout.setTxtTipName(node.bean.getName());
                            // A unit of "-1" is shown as an empty unit.
                            infoLayout.setUnitName(node.bean.getFieldUnit().equals("-1") ? "" : node.bean.getFieldUnit());
                            viewMap.get(pid).addView(infoLayout);
                            viewMap.put(node.getId(), infoLayout);
                        }else{
                            SingleInputInfoLayout2 infoLayout = new SingleInputInfoLayout2(this,node.getId());
                            infoLayout.setTxtTipName(node.bean.getName());
                            infoLayout.setUnitName(node.bean.getFieldUnit().equals("-1") ? "" : node.bean.getFieldUnit());
                            viewMap.get(pid).addView(infoLayout);
                            viewMap.put(node.getId(), infoLayout);
                        }
                        break;
                    // Unknown field types get no view and no viewMap entry.
                    default:
                        break;
                }
            }
            LogUtils2.info(className, "nodeDeque.size() = "+ nodeDeque.size());
        }

        //默认将多选框部分打开
        for (ViewGroup viewGroup : viewMap.values()) {
            if (viewGroup instanceof MutipleChooseLayout) {
                ((MutipleChooseLayout) viewGroup).toggleExpand();
            }
        }
    }

    /**
     * Links the flat field list into the tree under diseaseTree, one level per pass of the outer
     * loop; entries whose parent never appears stay in diseases and get no node.
     */
    private void buildDiseaseTree() {
        LogUtils2.debug(className, "adapter1 is being to initializing");
        if (this.diseases == null) {
            this.diseases = new ArrayList<>();
        }

        //按照sort进行一次排序。确保后面同级序号正确
        Collections.sort(this.diseases, new Comparator<DiseaseListBean>() {
            @Override
            public final int compare(DiseaseListBean diseaseListBean, DiseaseListBean t1) {
                return diseaseListBean.getSort() - t1.getSort();
            }
        });

        LogUtils2.info(className, "allDiseases.size() = "+ diseases.size());
        List<DiseaseTreeNode> tempList = new ArrayList<>();
        tempList.add(diseaseTree);
        //层序遍历
        //首先处理Pid为-1的根节点，然后生成所有Pid为-1这个节点的子结点。
        //生成好这些结点之后，它们构成Node Layer，接着可以取得下一层的所有疾病
        while (tempList.size() != 0) {
            List<DiseaseTreeNode> nextTempList = new ArrayList<>();
            for (DiseaseTreeNode node : tempList) {
                List<DiseaseListBean> nextDiseases = new ArrayList<>();
                // An entry is attached to the first node of the current level that claims it; the
                // rest carry over to nextDiseases for the following nodes and levels.
                for (int i = 0; i < diseases.size(); ++i) {
                    DiseaseListBean t = diseases.get(i);
                    // Entries with pid -2 match whichever node is examined first, which on the
                    // first pass is the root alone, so all of them become children of the root.
                    if (t.getPid() == node.getId() || t.getPid() == -2) {
                        DiseaseTreeNode itemNode = new DiseaseTreeNode(t);
                        itemNode.level = (node.level + 1);
                        node.addChild(itemNode);
                        // A child's level is its parent's level plus one, e.g. root 0, its
                        // children 1, their children 2.
                        if (itemNode.level > this.maxDepth) {
                            this.maxDepth = itemNode.level;
                        }
                        // Text-input fields (type "0") are flagged, which buildViewTree reads when
                        // choosing an input layout.
                        if (t.getFieldType().equals("0")) {
                            itemNode.setFlag(true);
                        }
                        nextTempList.add(itemNode);
                    } else {
                        nextDiseases.add(t);
                    }
                }
                //将diseases清空，把nextDiseases添加进去
                //继续使用这个List就可以了，不新开一个List
                this.diseases.clear();
                this.diseases.addAll(nextDiseases);
            }
            // The loop ends on the first level that produced no new nodes.
            tempList.clear();
            tempList.addAll(nextTempList);
            LogUtils2.info(className, "tempList.size() = "+ tempList.size());
        }
    }

    /**
     * Copies the array into a new list in the same order.
     */
    private List<String> toList(String[] array) {
        List<String> list = new ArrayList<>();
        for (String s : array) {
            LogUtils2.debug(className, s, s);
            list.add(s);
        }
        return list;
    }


    /**
     * Turns the stored answers into view state; a view is filled only if its id is a key in
     * valueMap.
     */
    private void fillResults(List<YLTheOther> theOthers) {
        // valueMap holds disease id to recorded value. A view counts as answered whenever its id
        // is a key, even if the value is "". idToPidMap is built from diseases, which the
        // caller refills with the full list before this call.
        Map<Integer,String> valueMap = new HashMap<>();
        Map<Integer,Integer> idToPidMap = new HashMap<>();

        // Built from the full field list, so every field id maps to its declared parent id.
        for (DiseaseListBean disease : diseases) {
            idToPidMap.put(disease.getId(),disease.getPid());
        }

        if (theOthers != null) {
            for (YLTheOther theOther : theOthers) {
                valueMap.put(theOther.diseaseId, theOther.value);
            }

            // For each answer the walk moves upward through parent ids, stopping at an id already
            // in valueMap or at one whose parent is missing, -1 or -2.
            for (YLTheOther theOther : theOthers) {
                int id = theOther.diseaseId;
                while (!(null == idToPidMap.get(id) || idToPidMap.get(id) == -1 || idToPidMap.get(id) == -2)) {
                    if (valueMap.containsKey(id)) {
                        break;
                    } else {
                        if (id == theOther.diseaseId) {
                            valueMap.put(id, theOther.value);
                        } else {
                            valueMap.put(id, "");
                        }
                        id = idToPidMap.get(id);
                    }
                }

                if (!valueMap.containsKey(id)) {
                    if (id == theOther.diseaseId) {
                        valueMap.put(id, theOther.value);
                    } else {
                        valueMap.put(id, "");
                    }
                }
            }
        }

        // Covers every registered id, including option checkboxes registered by a dialog multi
        // choice.
        for (int id : viewMap.keySet()) {
            if (valueMap.containsKey(id)) {
                ViewGroup viewToShow = viewMap.get(id);
                // Collects every option whose id is answered. Example: options A→5, B→6, C→7 with
                // answers 5 and 7 build "A,C,", trimmed to "A,C"; HashMap iteration order decides
                // the order of names.
                if (viewToShow instanceof MultiChooseUseDialogLayout) {
                    MultiChooseUseDialogLayout layout = (MultiChooseUseDialogLayout) viewToShow;
                    StringBuilder builder = new StringBuilder();
                    for (Map.Entry<String,Integer> entry :layout.nameToIdMap.entrySet()) {
                        if (valueMap.containsKey(entry.getValue())) {
                            builder.append(entry.getKey());
                            builder.append(",");
                            layout.getResultIdList().add(entry.getValue());
                            layout.selectedNames.add(entry.getKey());
                        }
                    }
                    LogUtils2.debug(className, "MultiChooseUseDialogLayout toshow is "+ builder);
                    LogUtils2.debug(className, "MultiChooseUseDialogLayout resultIdList size is "+ layout.getResultIdList().size());
                    // An empty builder means no option matched, and the result name is set to "".
                    layout.setResultName(builder.length() > 0 ? builder.substring(0, builder.length() - 1).toString() : "");
                    layout.setClickable(false);
                } else if (viewToShow instanceof SingleInputInfoLayout2) {
                    SingleInputInfoLayout2 layout = (SingleInputInfoLayout2) viewToShow;
                    // Text inputs show the stored value and are locked against editing.
                    layout.setEditTextInputInfo(valueMap.get(id));
                    layout.setClickable(false);
                    layout.setEditTextClickable(false);
                } else if(viewToShow instanceof SingleInputInfoLayout){
                    SingleInputInfoLayout layout = (SingleInputInfoLayout) viewToShow;
                    layout.setEditTextInputInfo(valueMap.get(id));
                    layout.setClickable(false);
                    layout.setEditTextClickable(false);
                } else if (viewToShow instanceof MutipleChooseLayout) {
                    // The expand state is forced to true before toggling, so the result does not
                    // depend on the toggle already applied in buildViewTree.
                    MutipleChooseLayout layout = (MutipleChooseLayout) viewToShow;
                    //打开多选框
                    layout.setIsExpand(true);
                    layout.toggleExpand();
                    layout.setClickable(false);
                } else if (viewToShow instanceof MutipleInputInfoLayout) {
                    MutipleInputInfoLayout layout = (MutipleInputInfoLayout) viewToShow;
                    // This view is given "1" whenever its own id was answered, whatever the stored
                    // value is.
                    layout.setResultStr("1");
                    layout.setClickable(false);
                } else if (viewToShow instanceof SingleChooseLayout) {
                    // Only one name is kept: when several options are answered, the last one met
                    // in map iteration order wins; the name is set again after the loop with that
                    // same value.
                    SingleChooseLayout layout = (SingleChooseLayout) viewToShow;
                    String toShow = "";
                    for (Map.Entry<String,Integer> entry :layout.nameToIdMap.entrySet()) {
                        if (valueMap.containsKey(entry.getValue())) {
                            toShow = entry.getKey();
                            layout.setResultName(toShow);
                            layout.setResultId(entry.getValue());
                        }
                    }
                    LogUtils2.debug(className, "singleChooseLayout toshow is "+ toShow);
                    layout.setResultName(toShow);
                    layout.setClickable(false);
                }else if (viewToShow instanceof SingleCheckboxLayout) {
                    // Reads the value through the layout's own disease id; a non-empty value is
                    // shown as extra text, and the box is checked with its check image hidden.
                    SingleCheckboxLayout layout = (SingleCheckboxLayout) viewToShow;
                    String value = valueMap.get(layout.getDiseaseId());
                    if (!TextUtils.isEmpty(value)) {
                        layout.setOtherVlue(value);
                    }
                    layout.setChecked();
                    layout.setClickable(false);
                    layout.checkImage.setVisibility(View.GONE);
                } else if (viewToShow instanceof TimePickerUseDialogLayout) {
                    TimePickerUseDialogLayout layout = (TimePickerUseDialogLayout) viewToShow;
                    // The stored value is read as seconds and the view is refreshed to show it.
                    layout.setValueFromSeconds(valueMap.get(id));
                    layout.refreshValueViews();
                    layout.setClickable(false);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            //这里请求的还是待办的记录消息
            presenter5.loadWaitToDo(recordId, diseaseType, status);
            mReplyTxt.setVisibility(View.GONE);
            setResult(Activity.RESULT_OK);
            EventBus.getDefault().post(new FollowUpRefreshEvent());
        }
    }

    @Override
    protected void onDestroy() {
        // The static map is cleared only while it still points at this activity's container, so a
        // map built by a newer instance of this screen is left in place.
        if (viewMap != null && viewMap.get(-1) == findViewById(R.id.ll_disease_record)) {
            viewMap = null;
        }
        super.onDestroy();
    }
}
