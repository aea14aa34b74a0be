/*
 * Builds a surgery-record form from database rows: it loads the item definitions for one disease
 * type, arranges them into a tree by parent id, and turns that tree into nested input widgets,
 * optionally refilled from a saved record. initView3 reads the launching intent and then calls
 * loadDiseaseData, buildFormViews and fillRecordValues in that order, and each step relies on what
 * the one before it produced. The tree hangs from rootNode. The static ViewGroupCache.secondViews
 * map ties each item id to the widget made for it, so a child can find its parent's container and
 * the refill step can find every widget. Draft mode refills editable widgets; read-only mode shows
 * only the recorded items and their ancestors and locks the widgets.
 */
package org.talvetra.healthdoctor.module.patientcase;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.briroro.healthdoctor.common.base.BaseFragment;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.data.database.DbConstants;
import org.talvetra.healthdoctor.data.database.DiseaseListDao;
import org.talvetra.healthdoctor.data.database.YlDiseaseRecordDao;
import org.talvetra.healthdoctor.data.database.bean.DiseaseListBean;
import org.talvetra.healthdoctor.data.database.bean.YlDiseaseRecord;
import org.talvetra.healthdoctor.patientcase.customview.MultiChooseUseDialogLayout;
import org.talvetra.healthdoctor.patientcase.customview.MutipleChooseLayout;
import org.talvetra.healthdoctor.patientcase.customview.MutipleInputInfoLayout;
import org.talvetra.healthdoctor.patientcase.customview.NewMultiInputInfoLayout;
import org.talvetra.healthdoctor.patientcase.customview.SingleCheckboxLayout;
import org.talvetra.healthdoctor.patientcase.customview.SingleChooseLayout;
import org.talvetra.healthdoctor.patientcase.customview.SingleInputInfoLayout;
import org.talvetra.healthdoctor.patientcase.customview.SingleInputInfoLayout2;
import org.talvetra.healthdoctor.patientcase.customview.TimePickerUseDialogLayout;
import org.talvetra.healthdoctor.utils.diseasetreenode.DiseaseTreeNode;
import org.talvetra.healthdoctor.utils.LogUtil;
import org.talvetra.healthdoctor.utils.LogUtils2;

/**
 * Fragment whose form body is generated at runtime; the layout file supplies only the score
 * header, the mount layout and the empty-record text.
 */
public final class DuringOperationFragment extends BaseFragment {

    private Activity activity;

    public static int count = 0;

    TextView hasbledText;
    TextView cha2Text;

    /**
     * Working list of item definitions. loadDiseaseData filters it and consumes it while building
     * the tree, so afterwards it holds only rows that found no parent; fillRecordValues reloads it
     * in full.
     */
    private List<DiseaseListBean> allDiseases;

    /**
     * Synthetic level-0 root. Top-level items become its children, and their widgets go into the
     * mount layout, which is registered under -1 and -2.
     */
    private DiseaseTreeNode rootNode;


    private LinearLayout scoreLayout;
    private TextView hasbledTxt;

    /**
     * Placeholder text that read-only mode shows when the saved record yields no values.
     */
    private TextView afShuqianNoView;

    private String logTag = getClass().getSimpleName();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_during_operation;
    }

    @Override
    protected void initView3(LayoutInflater inflater, View rootView,  Bundle savedInstanceState){
        super.initView3(inflater, rootView, savedInstanceState);
        // The map is static, so it is replaced before every build; otherwise entries from an
        // earlier build would be found as parent containers and refilled.
        ViewGroupCache.secondViews = new HashMap<>();
        this.activity = getActivity();
        getArguments();
        // The type defaults to -1 when the extra is missing, and that value is passed to both DAOs
        // unchanged.
        isDraftBox = getActivity().getIntent().getBooleanExtra("draftbox",false);
        recordId = getActivity().getIntent().getStringExtra("rid");
        isReadOnly = getActivity().getIntent().getBooleanExtra("isCheck",false);
        diseaseType = getActivity().getIntent().getIntExtra("type",-1);

        LogUtils2.log(logTag,"isDraftBox",isDraftBox,"recordId",recordId,"isReadOnly",isReadOnly,"type",diseaseType);
        // The mode flags and type must be set before this call, because loading filters by them.
        // buildFormViews needs the tree that loading fills, and refilling needs the widgets that
        // buildFormViews registers.
        loadDiseaseData(rootView);

        buildFormViews(rootView);

        // An intent carrying both flags gets filled twice; the second pass, in read-only mode,
        // also locks the widgets.
        if (isDraftBox){
            fillRecordValues(false);
        }
        if (isReadOnly){
            fillRecordValues(true);
        }
    }


    /**
     * Set from the "isCheck" intent extra; it drives record-based pruning, the placeholder text
     * and the hidden score header.
     */
    private boolean isReadOnly;
    private int diseaseType;
    private DbConstants diseaseDb;
    private DiseaseListDao diseaseHandler;
    private YlDiseaseRecordDao recordHandler;
    /**
     * Rows of the saved record, reloaded by fillRecordValues from recordId.
     */
    private List<? extends YlDiseaseRecord> records;
    private boolean isDraftBox;
    private String recordId;

    /**
     * Loads the definitions, prunes them for the current mode, and links them under rootNode level
     * by level, recording maxDepth and flagging free-input items.
     */
    private void loadDiseaseData(View view){
        scoreLayout = (LinearLayout) view.findViewById(R.id.score);
        cha2Text = (TextView) view.findViewById(R.id.cha2);
        hasbledText = (TextView) view.findViewById(R.id.hasbled);
        hasbledTxt = (TextView) view.findViewById(R.id.hasbled_txt);
        afShuqianNoView = (TextView) view.findViewById(R.id.txt_af_shuqian_no_view);
        // The score header is shown only for types 5 and 6, and read-only mode hides it again
        // whatever the type.
        if(diseaseType == 5 || diseaseType == 6) {
            scoreLayout.setVisibility(View.VISIBLE);
            hasbledText.setVisibility(View.VISIBLE);
            hasbledTxt.setVisibility(View.VISIBLE);
        }else {
            scoreLayout.setVisibility(View.GONE);
        }
        if (isReadOnly) scoreLayout.setVisibility(View.GONE);


        // 数据容器以及相关初始化
        LogUtil.log(logTag, "adapter1 is being to initializing");

        diseaseHandler = new DiseaseListDao(activity.getApplication());
        rootNode = new DiseaseTreeNode();
        rootNode.level = 0;

        LogUtils2.log(logTag,"init(View view)","diseaseDataBaseHandler",diseaseDb);

        records = new ArrayList<>();
        valueList = new ArrayList<>();
        recordList = new ArrayList<>();
        // The record DAO is scoped to the same disease type as the definitions.
        recordHandler =new YlDiseaseRecordDao(activity.getApplication(),diseaseType);

        // diseaseList  子疾病
        List<DiseaseListBean> sDiseases = new ArrayList<>();

        //拿出此手术所种植的疾病
        allDiseases = diseaseHandler.findByType(diseaseType);

        // 假如手术无诊断记录，则新建诊断
        if (allDiseases == null) {
            allDiseases = new ArrayList<>();
        } else {
            // 非只读状态只保留未删除的项
            if (!isReadOnly) {
                List<DiseaseListBean> tmpDiseases = new ArrayList<>();
                for (DiseaseListBean disease: allDiseases) {
                    // Only rows whose isDelete is exactly "0" survive; a null flag or any other
                    // value drops the row. Read-only mode skips this filter, so recorded items now
                    // marked deleted can still be shown.
                    if (disease.getIsDelete() != null
                            && disease.getIsDelete().equals(
                            "0")) {
                        tmpDiseases.add(disease);
                    }
                }
                allDiseases.clear();
                allDiseases.addAll(tmpDiseases);
            }
        }


        // Maps id to parent id so a recorded item can be walked up to its top-level ancestor.
        HashMap<Integer,Integer> nodeIndex = new HashMap<>();
        for (DiseaseListBean disease: allDiseases) {
            nodeIndex.put(disease.getId(),disease.getPid());
        }


        // 只读模式：只保留记录涉及的节点及其祖先
        if (isReadOnly) {
            LogUtils2.log(logTag,"init(View view)","recordId",recordId);
            LogUtils2.log(logTag,"init(View view)","diseaseDataBaseHandler",recordHandler.findById(recordId));
            recordList = recordHandler.findById(recordId);
            if (recordList == null) {
                recordList = new ArrayList<>();
            }

            List<Integer> numList = new ArrayList<>();
            for (int i = 0 ;i < recordList.size();i++){
                // Walks up the parent chain from each recorded item. For example, with 30→20,
                // 20→10 and 10→-1, the loop adds 30 and 20 and stops at 10 because its parent is
                // -1, and the line after it adds 10. The numList check stops the walk early when a
                // branch is already collected.
                int tempNodeId = Integer.parseInt(((YlDiseaseRecord) recordList.get(i)).getNewDiseaseId());
                while( nodeIndex.get(tempNodeId) != null  &&
                        !(  nodeIndex.get(tempNodeId) == -1  ||  nodeIndex.get(tempNodeId) == -2  ) &&!numList.contains(tempNodeId)){
                    numList.add(tempNodeId);
                    tempNodeId = nodeIndex.get(tempNodeId);
                }
                if(!numList.contains(tempNodeId))
                    numList.add(tempNodeId);
            }

            // Removes every definition that is not on a recorded path; i is stepped back after
            // each removal so the element that shifts into slot i is not skipped.
            for(int i=0 ;i<allDiseases.size();i++){
                if( ! numList.contains(allDiseases.get(i).getId())){
                    allDiseases.remove(i);
                    i--;
                }
            }


        }


        // 只保留pageIndex为1的节点
        for(DiseaseListBean disease: allDiseases) {
            // This filter runs after read-only pruning, so an ancestor on another page also cuts
            // its descendants out of the tree.
            if(disease.getPageIndex() ==  1)
                sDiseases.add(disease);
        }
        allDiseases.clear();
        allDiseases.addAll(sDiseases);

        // 对allDiseases进行排序
        Collections.sort(allDiseases, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                DiseaseListBean s1 = (DiseaseListBean) o1;
                DiseaseListBean s2 = (DiseaseListBean) o2;
                // Ascending by sort value. Children are attached in list order, so siblings appear
                // in this order on screen.
                return s1.getSort() - s2.getSort();
            }
        });

        // 初始化tree完成,层序遍历，按深度插入节点
        LogUtils2.print(logTag, "allDiseases.size() = " + allDiseases.size());

        // 层序遍历容器
        List<DiseaseTreeNode> tempList1 = new ArrayList<DiseaseTreeNode>();

        // 将根放入容器中
        tempList1.add(rootNode);

        // Each pass takes one tree level in tempList1, attaches every matching row to it, and
        // makes those new nodes the next level; the loop ends when a level gains no children.
        while(tempList1.size() != 0) {
            List<DiseaseTreeNode> tempList2 = new ArrayList<DiseaseTreeNode>();
            List<DiseaseListBean> tempAllDiseases;

            for (DiseaseTreeNode nodeTemp: tempList1) {
                tempAllDiseases = new ArrayList<DiseaseListBean>();

                for(int i=0; i<allDiseases.size(); i++) {
                    DiseaseListBean tempDisBean = allDiseases.get(i);

                    // A pid of -2 matches any parent, but the first pass has only the root, so
                    // every -2 row is consumed there and attached to the root.
                    if(tempDisBean.getPid() == nodeTemp.getId() ||
                            tempDisBean.getPid() == -2) {
                        DiseaseTreeNode tempDisease = new DiseaseTreeNode(tempDisBean);
                        tempDisease.level = nodeTemp.level + 1;
                        nodeTemp.addChild(tempDisease);
                        if(tempDisease.level > maxDepth)
                            maxDepth = tempDisease.level;
                        // Only free-input items ("0") are flagged; buildFormViews later branches
                        // on node.flag for them.
                        if(tempDisBean.getFieldType().equals("0")) {
                            tempDisease.setFlag(true);
                        }
                        // 层序遍历下一级做准备
                        tempList2.add(tempDisease);
                    } else {
                        tempAllDiseases.add(tempDisBean);
                    }
                }

                // allDisease 减去此次队列已经加入的
                allDiseases.clear();
                // Attached rows are removed so that each row joins the tree at most once. Rows
                // whose parent never enters the tree stay in the list and are never shown.
                allDiseases.addAll(tempAllDiseases);

            }
            tempList1.clear();
            tempList1.addAll(tempList2);
            LogUtils2.print(logTag, "tempList.size() = " + tempList2.size());

        }

    }

    // 根据树状结构创建页面
    private void buildFormViews(View view) {

        // BFS layout容器
        Deque<DiseaseTreeNode> nodeDeque = new ArrayDeque<DiseaseTreeNode>();

        // 沿层序逐渐加入容器
        nodeDeque.add(rootNode);

        // 挂载点layout
        LinearLayout rootLayoutAfShuqian = (LinearLayout) view
                .findViewById(R.id.root_layout_af_shuqian);
        // Root-level widgets are added to the container found under the root's id, and both
        // reserved ids point at the mount layout.
        ViewGroupCache.secondViews.put(-1, rootLayoutAfShuqian);
        ViewGroupCache.secondViews.put(-2, rootLayoutAfShuqian);

        // 层序遍历生成元素
        while(!nodeDeque.isEmpty()) {
            DiseaseTreeNode father = nodeDeque.peekFirst();
            nodeDeque.removeFirst();
            int fatherId = father.getId();

            // Breadth-first order means a node's widget is created and registered when its parent
            // is dequeued, which is always before the node's own children look up their container.
            for (DiseaseTreeNode node: father.children
                    ) {
                // The node is queued before its children may be cleared below; a node whose
                // children were cleared then contributes nothing when it is dequeued.
                nodeDeque.add(node);

                switch (node.bean.getFieldType()) {
                    case "1" :
                        SingleChooseLayout tempLayout;
                        // Second-level single choices use a separate item layout; all other levels
                        // use the default.
                        switch (node.level) {
                            case 2 :
                                tempLayout = new SingleChooseLayout(activity, node.getId(), R.layout.single_choose_layout_layer_2);
                                break;
                            default:
                                tempLayout = new SingleChooseLayout(activity, node.getId());
                                break;
                        }

                        tempLayout.setTipName(node.bean.getName());
                        String[] items = new String[node.children.size()];
                        // 子项设置
                        int j = 0;
                        // Options are keyed by name for refilling, so two options with the same
                        // name share the later option's id.
                        HashMap<String, Integer> tempMap = new HashMap<String, Integer>();
                        for (DiseaseTreeNode tempNode: node.children
                                ) {
                            items[j] = tempNode.bean.getName();
                            LogUtils2.log(logTag,"initView()",tempNode.bean.getName(),tempNode.getId());
                            tempMap.put(tempNode.bean.getName(), tempNode.getId());
                            j++;
                        }
                        // The options exist only as entries in this chooser. Clearing them keeps
                        // them from getting their own widgets, so they never enter secondViews and
                        // are refilled through the chooser's name map.
                        node.children.removeAll(node.children);

                        tempLayout.setItemDataWithMap(toList(items), tempMap);

                        ViewGroupCache.secondViews.get(fatherId)
                                .addView(tempLayout);
                        ViewGroupCache.secondViews.put(node.getId(),
                                tempLayout);
                        break;

                    case "2" :
                        // 多选区域
                        if(node.bean.getPid() == -1 || node.bean.getPid() == -2) {
                            MutipleChooseLayout mutipleLayout =
                                    new MutipleChooseLayout(activity, node.getId());

                            mutipleLayout.setMutipleName(node.bean.getName());
                            ViewGroupCache.secondViews.get(fatherId)
                                    .addView(mutipleLayout);
                            ViewGroupCache.secondViews.put(node.getId(),
                                    mutipleLayout);
                        } else {
                            // 非一级属性的多选都用多选对话框
                            MultiChooseUseDialogLayout multiDialogChooseLayout;

                                // Only the level-2 variant receives the node id; the other
                                // constructor does not take it, but the widget is still registered
                                // under the node id below.
                                switch (node.level) {
                                    case 2:
                                        multiDialogChooseLayout =
                                                new MultiChooseUseDialogLayout(
                                                        activity, node.getId());
                                        break;
                                    default:
                                        multiDialogChooseLayout =
                                                new MultiChooseUseDialogLayout(
                                                        activity, R.layout.single_choose_layout, (byte) 0
                                                );
                                        break;
                                }
                            multiDialogChooseLayout.setTipName(node.bean.getName());

                            for (int i = 0; i < node.children.size(); i++) {
                                DiseaseTreeNode tempNode = node.children.get(i);
                                // Each option becomes a checkbox registered under its own id, so
                                // refilling can check it directly as well as through nameToIdMap.
                                SingleCheckboxLayout singleCheckboxLayout = new SingleCheckboxLayout(activity, tempNode.getId());
                                singleCheckboxLayout.setChooseName(tempNode.bean.getName());
                                multiDialogChooseLayout.nameToIdMap.put(tempNode.bean.getName(), tempNode.getId());

                                // 向容器中添加此元素
                                multiDialogChooseLayout.itemContainer.addView(singleCheckboxLayout);
                                // 将此元素加入二级容器
                                ViewGroupCache.secondViews.put(tempNode.getId(),
                                        singleCheckboxLayout);
                            }

                            // 子节点已处理完，清空以免再次遍历
                            node.children.removeAll(node.children);

                            // Built only after itemContainer holds every checkbox.
                            multiDialogChooseLayout.createDialog();

                            ViewGroupCache.secondViews.get(fatherId
                            ).addView(multiDialogChooseLayout);

                            // 将此元素加入二级容器
                            ViewGroupCache.secondViews.put(
                                    node.getId(),
                                    multiDialogChooseLayout
                            );
                        }
                        break;

                    case "3" :
                        TimePickerUseDialogLayout dayUnitLayout =
                                new TimePickerUseDialogLayout(activity, node.getId());
                        dayUnitLayout.setTipName(node.bean.getName());
                        ViewGroupCache.secondViews.get(fatherId)
                                .addView(dayUnitLayout);
                        ViewGroupCache.secondViews.put(node.getId(),
                                dayUnitLayout);
                        break;

                    case "4" :
                        NewMultiInputInfoLayout newMultiInputInfos =
                                new NewMultiInputInfoLayout(activity, node.getId());
                        newMultiInputInfos.setTitle(node.bean.getName());
                        ViewGroupCache.secondViews.get(fatherId)
                                .addView(newMultiInputInfos);
                        // 将此元素加入二级容器
                        ViewGroupCache.secondViews.put(
                                node.getId(), newMultiInputInfos);
                        break;

                    case "6" :
                        MutipleInputInfoLayout mutipleInputInfoLayout =
                                new MutipleInputInfoLayout(activity, node.getId());
                        mutipleInputInfoLayout.setMutipleName(node.bean.getName());
                        ViewGroupCache.secondViews.get(fatherId
                        ).addView(mutipleInputInfoLayout);
                        ViewGroupCache.secondViews.put(
                                node.getId(),
                                mutipleInputInfoLayout);
                        break;

                    case "0" :
                        SingleInputInfoLayout tempTwoWeeksInputLayout2;
                        SingleInputInfoLayout2 tempTwoWeeksInputLayout;

                        // Flagged nodes get SingleInputInfoLayout and the rest get
                        // SingleInputInfoLayout2; fillRecordValues refills both kinds the same
                        // way.
                        if(node.flag > 0) {
                            tempTwoWeeksInputLayout2 = new SingleInputInfoLayout(activity, node.getId());
                            tempTwoWeeksInputLayout2.setTxtTipName(node.bean.getName());
                            // A unit of "-1" means no unit, so an empty label is shown.
                            tempTwoWeeksInputLayout2.setUnitName(node.bean.getFieldUnit().equals("-1") ? "" : node.bean.getFieldUnit());

                            ViewGroupCache.secondViews.get(fatherId)
                                    .addView(tempTwoWeeksInputLayout2);
                            ViewGroupCache.secondViews.put(node.getId(),
                                    tempTwoWeeksInputLayout2);
                        } else {
                            tempTwoWeeksInputLayout = new SingleInputInfoLayout2(activity, node.getId());
                            tempTwoWeeksInputLayout.setTxtTipName(node.bean.getName());
                            tempTwoWeeksInputLayout.setUnitName(node.bean.getFieldUnit().equals("-1") ? "" : node.bean.getFieldUnit());


                            ViewGroupCache.secondViews.get(fatherId)
                                    .addView(tempTwoWeeksInputLayout);
                            ViewGroupCache.secondViews.put(node.getId(),
                                    tempTwoWeeksInputLayout);
                        }
                        break;

                    case "-1" :
                        SingleCheckboxLayout tempSingleCheckboxLayout =
                                new SingleCheckboxLayout(activity, node.getId());
                        tempSingleCheckboxLayout.setChooseName(node.bean.getName());
                        ViewGroupCache.secondViews.get(fatherId)
                                .addView(tempSingleCheckboxLayout);

                        ViewGroupCache.secondViews.put(node.getId(),
                                tempSingleCheckboxLayout);
                        break;

                    // Any other field type gets no widget, and nothing is registered under the
                    // node's id.
                    default:
                        break;
                }

            }
            LogUtils2.print(logTag, "nodeDeque.size() = " + nodeDeque.size());
        }

        // 完成之后将折叠多选折叠起来
        for (ViewGroup layout: ViewGroupCache.secondViews.values()
                ) {
            // Every top-level multi-choice container is toggled once after building;
            // fillRecordValues toggles the recorded ones again.
            if (layout instanceof MutipleChooseLayout) {
                MutipleChooseLayout tempLayout = (MutipleChooseLayout) layout;
                tempLayout.toggleExpand();
            }
        }


    }

    private List recordList ;
    private List valueList;

    // 草稿重新填写内容
    private void fillRecordValues( boolean isRead){

        records = recordHandler.findById(recordId);

        // The full, unfiltered definition list is reloaded so the ancestor walk below sees every
        // parent link, including deleted rows and rows from other pages.
        allDiseases = diseaseHandler.findByType(diseaseType);



        if (allDiseases == null) {
            allDiseases = new ArrayList<DiseaseListBean>();
        }

        // MAP集合记录<nodeId,nodeValue>
        HashMap<Integer, String> valueHashMap = new HashMap<Integer, String>();
        if (records == null) {
            records = new ArrayList<>();
        }

        HashMap<Integer,Integer> nodeIndex = new HashMap<>();
        for (DiseaseListBean disease: allDiseases) {
            nodeIndex.put(disease.getId(),disease.getPid());
        }



        for (YlDiseaseRecord record: records) {
            // Same upward walk as in loading. For example, a record for 30 with value "5" and the
            // chain 30→20→10→-1 yields {30:"5", 20:"", 10:""}.
            int tempNodeId = Integer.parseInt(record.getNewDiseaseId());
            while( nodeIndex.get(tempNodeId) != null  &&
                       !(  nodeIndex.get(tempNodeId) == -1  ||  nodeIndex.get(tempNodeId) == -2  ) &&!valueHashMap.containsKey(tempNodeId)){
                // Only the recorded item keeps its value. Ancestors get "" so that their
                // containers count as answered. An id already in the map keeps its earlier entry.
                if(tempNodeId == Integer.parseInt(record.getNewDiseaseId())){
                    valueHashMap.put(tempNodeId,record.getValue());
                }else {
                    valueHashMap.put(tempNodeId,"");
                }
                    tempNodeId = nodeIndex.get(tempNodeId);

            }
            // Adds the node where the walk stopped: a top-level item, an item whose parent is
            // unknown, or the item itself when it has no parent link.
            if(!valueHashMap.containsKey(tempNodeId)){
                if(tempNodeId == Integer.parseInt(record.getNewDiseaseId())){
                    valueHashMap.put(tempNodeId,record.getValue());
                }else {
                    valueHashMap.put(tempNodeId,"");
                }
            }
        }

        if (ViewGroupCache.secondViews == null) {
            ViewGroupCache.secondViews = new HashMap<>();
        }
        if(isReadOnly) {
            // An empty map means the record has nothing to show, so the placeholder text becomes
            // visible.
            if (valueHashMap.size() == 0) {
                afShuqianNoView.setVisibility(View.VISIBLE);
            } else {
                afShuqianNoView.setVisibility(View.GONE);
            }
        }
        // Only ids with a registered widget are refilled. Single-choice options are not registered
        // and are handled through their chooser's nameToIdMap.
        for (int j : ViewGroupCache.secondViews.keySet()) {
            if (valueHashMap.containsKey(j)) {
                ViewGroup viewToRefill = ViewGroupCache.secondViews.get(j);
                if(viewToRefill instanceof MultiChooseUseDialogLayout) {
                    // 处理多选
                    MultiChooseUseDialogLayout tempMultiChooseDialogLayout = (MultiChooseUseDialogLayout) viewToRefill;

                    StringBuilder builder=new StringBuilder();

                    // Every option whose id appears in the map is selected, and names are joined
                    // in the map's iteration order, not option order. For example, options A→31
                    // and B→32 with 32 recorded give "B".
                    for (Map.Entry<String,Integer> entry: tempMultiChooseDialogLayout.nameToIdMap.entrySet()) {
                        if(valueHashMap.containsKey(entry.getValue())){
                            builder.append(entry.getKey()).append(",");
                            tempMultiChooseDialogLayout.getResultIdList().add(entry.getValue());
                            tempMultiChooseDialogLayout.selectedNames.add(entry.getKey());
                        }
                    }
                    LogUtils2.log(logTag,"MultiChooseUseDialogLayout toshow is "+builder);
                    LogUtils2.log(logTag,"MultiChooseUseDialogLayout resultIdList size is "+tempMultiChooseDialogLayout.getResultIdList().size());
                    // Drops the trailing comma, for example "A,B," becomes "A,B"; no selection
                    // gives "".
                    tempMultiChooseDialogLayout.setResultName(builder.length() > 0 ? builder.substring(0, builder.length() - 1) : "");
                    if(isRead)    tempMultiChooseDialogLayout.setClickable(false);
                } else if(viewToRefill instanceof SingleInputInfoLayout) {
                    SingleInputInfoLayout tempTwoWeeksInputLayout = (SingleInputInfoLayout) viewToRefill;
                    tempTwoWeeksInputLayout.setEditTextInputInfo(valueHashMap.get(j));
                    if(isRead) {
                        tempTwoWeeksInputLayout.setClickable(false);
                        tempTwoWeeksInputLayout.setEditTextClickable(false);
                    }
                }else if(viewToRefill instanceof SingleInputInfoLayout2) {
                    SingleInputInfoLayout2 tempTwoWeeksInputLayout = (SingleInputInfoLayout2) viewToRefill;
                    tempTwoWeeksInputLayout.setEditTextInputInfo(valueHashMap.get(j));
                    if(isRead) {
                        tempTwoWeeksInputLayout.setClickable(false);
                        tempTwoWeeksInputLayout.setEditTextClickable(false);
                    }
                } else if (viewToRefill instanceof MutipleChooseLayout) {
                    MutipleChooseLayout tempMutipleLayout = (MutipleChooseLayout) viewToRefill;
                    // The expanded flag is forced to true before toggling, so the result does not
                    // depend on the state left by the toggle in buildFormViews.
                    tempMutipleLayout.setIsExpand(true);
                    tempMutipleLayout.toggleExpand();
                    if(isRead)    tempMutipleLayout.setClickable(false);
                } else if (viewToRefill instanceof MutipleInputInfoLayout) {
                    MutipleInputInfoLayout tempInputLayout = (MutipleInputInfoLayout) viewToRefill;
                    // The stored value is not used here; the widget is only marked with "1".
                    tempInputLayout.setResultStr("1");
                    if(isRead)    tempInputLayout.setClickable(false);
                }  else if (viewToRefill instanceof SingleChooseLayout) {
                    SingleChooseLayout tempSingleChooseLayout = (SingleChooseLayout) viewToRefill;
                    String toshow ="";
                    for (Map.Entry<String,Integer> entry: tempSingleChooseLayout.nameToIdMap.entrySet()) {
                        if(valueHashMap.containsKey(entry.getValue())){
                            toshow = entry.getKey();
                            tempSingleChooseLayout.setResultName(toshow);
                            tempSingleChooseLayout.setResultId(entry.getValue());
                        }
                    }
                    LogUtils2.log(logTag,"singleChooseLayout toshow is "+toshow);
                    tempSingleChooseLayout.setResultName(toshow);
                    if(isRead)    tempSingleChooseLayout.setClickable(false);
                } else if (viewToRefill instanceof SingleCheckboxLayout) {
                    SingleCheckboxLayout tempSingleCheckboxLayout = (SingleCheckboxLayout) viewToRefill;
                    // Presence in the map alone checks the box, whether it is a standalone
                    // checkbox or an option inside a dialog.
                    tempSingleCheckboxLayout.setChecked();
                    if(isRead)    tempSingleCheckboxLayout.setClickable(false);
                } else if (viewToRefill instanceof TimePickerUseDialogLayout) {
                    TimePickerUseDialogLayout tempDayUnitLayout = (TimePickerUseDialogLayout) viewToRefill;
                    tempDayUnitLayout.setValueFromSeconds(valueHashMap.get(j));
                    tempDayUnitLayout.refreshValueViews();
                    if(isRead)    tempDayUnitLayout.setClickable(false);
                } else if (viewToRefill instanceof NewMultiInputInfoLayout) {
                    NewMultiInputInfoLayout tempTwoParamsInputLayout = (NewMultiInputInfoLayout) viewToRefill;
                    // Read-only mode uses setContent, while drafts use setDraftContent so the
                    // content stays editable.
                    if(isRead) tempTwoParamsInputLayout.setContent(valueHashMap.get(j));
                    else tempTwoParamsInputLayout.setDraftContent(valueHashMap.get(j));
                }
            }
        }
    }

    /**
     * Deepest tree level reached while linking nodes in loadDiseaseData.
     */
    private int maxDepth;


    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Copies the option names into a new list in array order, logging each one.
     */
    private List<String> toList(String[] items) {
        List<String> fpAllItems = new ArrayList<>();
        for (String tv: items
             ) {
            LogUtils2.log(logTag,tv,tv);
            fpAllItems.add(tv);
        }
        return fpAllItems;
    }
}
