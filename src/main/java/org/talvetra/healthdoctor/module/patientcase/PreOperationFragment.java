/*
 * Builds a pre-operation form from disease definitions in the local database, and for drafts or
 * read-only views it puts the saved answers back into that form. setupViews loads the definitions
 * for the intent's type, filters them and arranges them into a tree by parent id. buildLayoutTree
 * then walks the tree breadth-first and creates one custom widget per node. Each widget it builds
 * is registered by disease id in the static ViewGroupCache.firstViews map, and fillValues scans
 * that map to match saved records to controls, so the tree must be built before values are filled.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.briroro.healthdoctor.common.base.BaseFragment;
import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.data.database.DbHolderDao;
import org.talvetra.healthdoctor.data.database.DiseaseListDao;
import org.talvetra.healthdoctor.data.database.RecordDao;
import org.talvetra.healthdoctor.data.database.YlDiseaseRecordDao;
import org.talvetra.healthdoctor.data.database.bean.DiseaseListBean;
import org.talvetra.healthdoctor.data.database.bean.YlDiseaseRecord;
import org.talvetra.healthdoctor.module.AppStarts;
import org.talvetra.healthdoctor.patientcase.customview.MultiChooseUseDialogLayout;
import org.talvetra.healthdoctor.patientcase.customview.MutipleChooseLayout;
import org.talvetra.healthdoctor.patientcase.customview.MutipleInputInfoLayout;
import org.talvetra.healthdoctor.patientcase.customview.SingleCheckboxLayout;
import org.talvetra.healthdoctor.patientcase.customview.SingleChooseLayout;
import org.talvetra.healthdoctor.patientcase.customview.SingleInputInfoLayout;
import org.talvetra.healthdoctor.patientcase.customview.SingleInputInfoLayout2;
import org.talvetra.healthdoctor.patientcase.customview.TimePickerUseDialogLayout;
import org.talvetra.healthdoctor.utils.LogUtil;
import org.talvetra.healthdoctor.utils.LogUtils2;
import org.talvetra.healthdoctor.utils.diseasetreenode.DiseaseTreeNode;

public final class PreOperationFragment extends BaseFragment {
	public static int counter = 0;
	private Activity activity;
	/**
	 * Working list of definitions. setupViews replaces its contents several times (filtering, then
	 * using it up while building the tree), and fillValues reloads it unfiltered.
	 */
	private List<DiseaseListBean> allDiseases;
	/**
	 * Root node at level 0; setupViews attaches the top-level definitions to it as children.
	 */
	private DiseaseTreeNode rootNode;
	/**
	 * Deepest tree level reached while the tree is built in setupViews.
	 */
	private int maxDepth;
	/**
	 * Raw list holding the YlDiseaseRecord rows loaded for the read-only path.
	 */
	private List diseaseRecords;
	private LinearLayout scoreLayout;
	private DiseaseListDao diseaseListDao;
	private YlDiseaseRecordDao diseaseRecordDao;
	private DbHolderDao draftRecordDao;
	private RecordDao recordDao;
	private String recordId;
	/**
	 * Form type from the intent extra "type", or -1 when the extra is absent. It selects which
	 * definitions and records are loaded, and the values 5 and 6 show the score views.
	 */
	private int type;
	private boolean isDraftBox;
	private String logTag = getClass().getSimpleName();
	/**
	 * Saved records that fillValues loads for recordId.
	 */
	private List<? extends YlDiseaseRecord> records;
	TextView cha2View;
	TextView hasbledView;
	private TextView hasbledTxtView;
	private TextView emptyHintView;
	/**
	 * 用于标识当前页是否只读 默认false
	 */
	private boolean isReadOnly;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_preoperation;
	}

	@Override
	protected void initView3(LayoutInflater inflater, View view,
			Bundle savedInstanceState) {
		super.initView3(inflater, view, savedInstanceState);
		activity = this.getActivity();
		Bundle bundle = getArguments();
		// All four flags come from the hosting activity's intent, not from the fragment arguments.
		isDraftBox = getActivity().getIntent().getBooleanExtra("draftbox",
				false);
		recordId = getActivity().getIntent().getStringExtra("rid");
		isReadOnly = getActivity().getIntent().getBooleanExtra("isCheck", false);
		type = getActivity().getIntent().getIntExtra("type",-1);
		
		recordDao = new RecordDao(AppStarts.getInstance());
		draftRecordDao = new DbHolderDao(AppStarts.getInstance());
		LogUtils2.log(logTag, "isDraftBox", isDraftBox, "recordId", recordId,
				"isReadOnly", isReadOnly, "type", type);
		// The shared cache is reset before building, so widgets from an earlier instance are never
		// matched by fillValues.
		ViewGroupCache.firstViews = new HashMap<Integer, ViewGroup>();
		setupViews(view);
	}
	
	private void setupViews(View view) {
		LogUtil.log(logTag, "adapter1 is being to initializing");
		scoreLayout = (LinearLayout) view.findViewById(R.id.score);
		cha2View = (TextView) view.findViewById(R.id.cha2);
		hasbledView = (TextView) view.findViewById(R.id.hasbled);
		hasbledTxtView = (TextView) view.findViewById(R.id.hasbled_txt);
		emptyHintView = (TextView) view
				.findViewById(R.id.txt_af_shuqian_no_view);
		// Score views appear only for types 5 and 6, and a read-only view hides them whatever the
		// type.
		if (type == 5||type==6) {
			scoreLayout.setVisibility(View.VISIBLE);
			hasbledView.setVisibility(View.VISIBLE);
			hasbledTxtView.setVisibility(View.VISIBLE);
			cha2View.setVisibility(View.VISIBLE);
		} else {
			scoreLayout.setVisibility(View.GONE);
		}
		if(isReadOnly){
			scoreLayout.setVisibility(View.GONE);
		}

		diseaseListDao = new DiseaseListDao(getActivity().getApplication());
		rootNode = new DiseaseTreeNode();
		rootNode.level = 0;
		diseaseRecordDao =new YlDiseaseRecordDao(activity.getApplication(),type);
		List list = new ArrayList();
		allDiseases = diseaseListDao.findByType(type);
		if (allDiseases == null) {
			allDiseases = new ArrayList<DiseaseListBean>();
		} else {
			// When editing, only definitions whose isDelete is "0" are offered. A read-only view
			// keeps deleted ones, so older records still have a control.
			if (!isReadOnly) {
				List<DiseaseListBean> tmp = new ArrayList<DiseaseListBean>();
				for (DiseaseListBean bean : allDiseases) {
					if (bean.getIsDelete() != null
							&& bean.getIsDelete().equals("0")) {
						tmp.add(bean);
					}
				}
				allDiseases.clear();
				allDiseases.addAll(tmp);
			}
		}
		// Maps each definition id to its parent id, so the code can walk upward from a recorded
		// leaf.
		final HashMap<Integer, Integer> leafs = new HashMap<Integer, Integer>();
		for (DiseaseListBean bean:allDiseases) {
			leafs.put(bean.getId(), bean.getPid());
		}
		// Example: a record on id 30, where 30's parent is 12, 12's parent is 5 and 5's parent is
		// -1, adds 30, 12 and 5 to idsList, so exactly that path survives the removal below.
		if(isReadOnly){
			LogUtils2.log(logTag, "init(View view)", "recordId", recordId);
			LogUtils2.log(logTag, "init(View view)", "diseaseDataBaseHandler" ,diseaseRecordDao.findById(recordId));
			diseaseRecords = diseaseRecordDao.findById(recordId);
			if (diseaseRecords == null) {
				diseaseRecords = new ArrayList();
			}
			List<Integer> idsList = new ArrayList<Integer>();
			for (int i = 0; i < diseaseRecords.size(); i++) {
				int id = Integer
						.parseInt(((YlDiseaseRecord) diseaseRecords.get(i))
								.getNewDiseaseId());
				// The walk stops when an id has no entry, when its parent is -1 or -2 (top level),
				// or when the id was already collected from an earlier record. The id it stopped
				// on is added after the loop.
				while (leafs.get(id) != null) {
					if(leafs.get(id)==-1||leafs.get(id)==-2){
						break;
					}
					if(!idsList.contains(id)){
						idsList.add(id);
					}
					else{
						break;
					}
					id = leafs.get(id);
				}
				if(!idsList.contains(id)){
					idsList.add(id);
				}
			}
			//只保留记录路径上的疾病项
			for(int i=0;i<allDiseases.size();i++){
				if(!idsList.contains(allDiseases.get(i).getId())){
					allDiseases.remove(i);
					// Stepping back one index re-checks the element that shifted into slot i after
					// the removal.
					i--;
				}
			}
		}
		// Only definitions on page index 0 belong to this fragment.
		for (DiseaseListBean bean:allDiseases) {
			if (bean.getPageIndex()==0) {
				list.add(bean);
			}
		}
		allDiseases.clear();
		allDiseases.addAll(list);
		
		// Sorts ascending by sort value. Each level of the tree scans this list in order, so
		// siblings keep the same order.
		Collections.sort(allDiseases, new Comparator() {
			@Override
			public int compare(Object arg0, Object arg1) {
				DiseaseListBean disease1 = (DiseaseListBean) arg0;
				DiseaseListBean disease2 = (DiseaseListBean) arg1;
				return disease1.getSort() - disease2.getSort();
			}
		});
		LogUtils2.print(logTag, "allDiseases.size() = " + allDiseases.size());
		List<DiseaseTreeNode> nodeList = new ArrayList<DiseaseTreeNode>();
		nodeList.add(rootNode);
		// Builds the tree one level per pass: each node in nodeList takes every remaining bean
		// whose pid is its id, and the new children become the next pass's nodeList. The loop ends
		// when a pass attaches nothing.
		while (nodeList.size() != 0) {

			List<DiseaseTreeNode> tempList = new ArrayList<DiseaseTreeNode>();
			for (DiseaseTreeNode node : nodeList) {
				List list1 = new ArrayList();
				for (int i = 0; i < allDiseases.size(); i++) {
					DiseaseListBean bean = allDiseases.get(i);
					// A bean with pid -2 matches whichever node is scanned first. On the first
					// pass that node is the root, so such beans become top-level.
					if (bean.getPid()!=node.getId()&&bean.getPid()!=-2) {
							list1.add(bean);
						
					} else {
						DiseaseTreeNode temp = new DiseaseTreeNode(bean);
						temp.level = node.level + 1;
						node.addChild(temp);
						if (temp.level > maxDepth) {
							maxDepth = temp.level;
						}
						// Input fields get their flag set, which buildLayoutTree reads to choose
						// between the two input layouts.
						if (bean.getFieldType().equals("0")) {
							temp.setFlag(true);
						}
						tempList.add(temp);

					}
				}
				// Dropping the matched beans means each definition attaches to one parent only,
				// and later scans see fewer items.
				allDiseases.clear();
				allDiseases.addAll(list1);
				
			}
			nodeList.clear();
			nodeList.addAll(tempList);
			LogUtils2.print(logTag, "tempList.size() = " + tempList.size());
		}

		// The widgets must exist before fillValues runs. A draft is refilled as editable, and a
		// read-only view is refilled with its controls disabled.
		buildLayoutTree(view);
		if (isDraftBox) {
			fillValues(false);
		}
		if (isReadOnly) {
			fillValues(true);
		}
	}
	
	/**
	 * Walks the tree breadth-first and adds each child's widget into its parent's widget, which it
	 * looks up in firstViews by the parent id. The FIFO order means a parent is always registered
	 * before its children are processed.
	 */
	private void buildLayoutTree(View view) {
		ArrayDeque<DiseaseTreeNode> nodeDeque = new ArrayDeque<DiseaseTreeNode>();
		nodeDeque.add(rootNode);
		LinearLayout rootLayout = (LinearLayout) view.findViewById(R.id.root_layout_af_shuqian);
		// The screen's container is registered under both -1 and -2, the parent ids treated as top
		// level, so children of the root resolve to it.
		ViewGroupCache.firstViews.put(-1, rootLayout);
		ViewGroupCache.firstViews.put(-2, rootLayout);
		
		while (!nodeDeque.isEmpty()) {
			DiseaseTreeNode node = nodeDeque.peekFirst();
			nodeDeque.removeFirst();
			final int nodeId = node.getId();
			
			for (DiseaseTreeNode childNode:node.children) {
				nodeDeque.add(childNode);
				ViewGroup singleUseLayout = null;//具体view对象
				ViewGroup singleLayout = null;
				// The definition's field type chooses the widget class. Some types nest level-2
				// widgets with a different layout than deeper levels.
				switch (childNode.bean.getFieldType()) {
				case "0"://输入框
					// An input with flag > 0 uses the first layout. A unit of "-1" is shown as no
					// unit.
					if(childNode.flag >0){
						singleUseLayout = new SingleInputInfoLayout(activity, childNode.getId());
						((SingleInputInfoLayout) singleUseLayout).setTxtTipName(childNode.bean.getName());
						((SingleInputInfoLayout) singleUseLayout).setUnitName(childNode.bean.getFieldUnit().equals("-1")?"":childNode.bean.getFieldUnit());//unit
						LogUtils2.log(logTag, "current Id is： " + nodeId);
					} else {
						singleUseLayout = new SingleInputInfoLayout2(activity, childNode.getId());
						((SingleInputInfoLayout2) singleUseLayout).setTxtTipName(childNode.bean.getName());
						((SingleInputInfoLayout2) singleUseLayout).setUnitName(childNode.bean.getFieldUnit().equals("-1")?"":childNode.bean.getFieldUnit());//unit
					}
					
					ViewGroupCache.firstViews.get(nodeId).addView(singleUseLayout);
					ViewGroupCache.firstViews.put(childNode.getId(), singleUseLayout);
					break;
				case "1"://多层单项选择
					int count = 0;
					switch (childNode.level) {
					case 2:
						singleUseLayout = new SingleChooseLayout(activity, childNode.getId(), R.layout.single_choose_layout_layer_2);
						break;
					default:
						singleUseLayout = new SingleChooseLayout(activity, childNode.getId());
						break;
					}
					((SingleChooseLayout) singleUseLayout).setTipName(childNode.bean.getName());
					// The child nodes become this chooser's options. nameToIdMap maps each option
					// name to its id, so if two options share a name, the later id wins.
					String[] array = new String[childNode.children.size()];
					HashMap<String, Integer> nameToIdMap = new HashMap<String, Integer>();
					for (DiseaseTreeNode singleSubNode : childNode.children) {
						array[count] = singleSubNode.bean.getName();
						LogUtils2.log(logTag, "initView()", singleSubNode.bean.getName(), singleSubNode.getId());
						nameToIdMap.put(singleSubNode.bean.getName(), singleSubNode.getId());
						count++;
					}
					// Clearing the children stops the breadth-first walk from creating separate
					// widgets for options that now live inside this chooser.
					childNode.children.removeAll(childNode.children);//移除
					((SingleChooseLayout) singleUseLayout).setItemDataWithMap(
							toList(array), nameToIdMap);
					ViewGroupCache.firstViews.get(nodeId).addView(singleUseLayout);
					ViewGroupCache.firstViews.put(childNode.getId(), singleUseLayout);
					break;
				case "2"://多选
					// A multi-choose directly under the top level becomes an expandable group.
					// Deeper ones become a dialog chooser whose options are checkboxes.
					if (childNode.bean.getPid() == -1 || childNode.bean.getPid() == -2) {
						singleLayout = new MutipleChooseLayout(activity, childNode.getId());
						((MutipleChooseLayout) singleLayout).setMutipleName(childNode.bean.getName());
						ViewGroupCache.firstViews.get(nodeId).addView(singleLayout);
						ViewGroupCache.firstViews.put(childNode.getId(), singleLayout);
					} else {
						switch (childNode.level) {
						case 2:
							singleUseLayout = new MultiChooseUseDialogLayout(activity, childNode.getId());
							break;
						default:
							singleUseLayout = new MultiChooseUseDialogLayout(activity, R.layout.single_choose_layout, (byte)0);
							break;
						}
						((MultiChooseUseDialogLayout)singleUseLayout).setTipName(childNode.bean.getName());
						int subCount = 0;
						for (subCount = 0; subCount < childNode.children.size(); subCount++) {
							DiseaseTreeNode singleSubNode = childNode.children.get(subCount);
							singleLayout = new SingleCheckboxLayout(activity, singleSubNode.getId());
							((SingleCheckboxLayout)singleLayout).setChooseName(singleSubNode.bean.getName());
							((MultiChooseUseDialogLayout)singleUseLayout).nameToIdMap.put(singleSubNode.bean.getName(), singleSubNode.getId());
							((MultiChooseUseDialogLayout)singleUseLayout).itemContainer.addView(singleLayout);
							// The option checkboxes are registered under their own ids too, so
							// fillValues can find and check them.
							ViewGroupCache.firstViews.put(singleSubNode.getId(), (SingleCheckboxLayout)singleLayout);
						}
						childNode.children.removeAll(childNode.children);//移除
						((MultiChooseUseDialogLayout)singleUseLayout).createDialog();
						ViewGroupCache.firstViews.get(nodeId).addView(singleUseLayout);
						ViewGroupCache.firstViews.put(childNode.getId(), singleUseLayout);
					}
					break;
				case "-1"://单选框
					singleLayout = new SingleCheckboxLayout(activity, childNode.getId());
					((SingleCheckboxLayout) singleLayout).setChooseName(childNode.bean.getName());
					ViewGroupCache.firstViews.get(nodeId).addView(singleLayout);
					ViewGroupCache.firstViews.put(childNode.getId(), singleLayout);
					break;
				case "3"://时间选择控件
					switch (childNode.level) {
					case 2:
						singleUseLayout = new TimePickerUseDialogLayout(activity, childNode.getId());
						break;
					default:
						singleUseLayout = new TimePickerUseDialogLayout(activity, R.layout.rl_time_picker, (byte)0);
						break;
					}
					((TimePickerUseDialogLayout)singleUseLayout).setTipName(childNode.bean.getName());
					ViewGroupCache.firstViews.get(nodeId).addView(singleUseLayout);
					ViewGroupCache.firstViews.put(childNode.getId(), singleUseLayout);
					break;
				case "6"://多选框带有输入信息
					singleLayout = new MutipleInputInfoLayout(activity, childNode.getId());
					((MutipleInputInfoLayout) singleLayout).setMutipleName(childNode.bean.getName());
					ViewGroupCache.firstViews.get(nodeId).addView(singleLayout);
					ViewGroupCache.firstViews.put(childNode.getId(), singleLayout);
					break;

				// Unknown field types create no widget and register nothing under the child's id.
				default:
					break;
				}
			}
			LogUtils2.print(logTag, "nodeDeque.size() = " + nodeDeque.size());
		}
		// Runs after the whole tree is attached and toggles every expandable multi-choose group
		// once.
		for (ViewGroup viewGroup:ViewGroupCache.firstViews.values()) {
			if(viewGroup instanceof MutipleChooseLayout){
				((MutipleChooseLayout) viewGroup).toggleExpand();
			}
		}
	}
	
	/**
	 * Loads the saved records for recordId and marks each recorded id and its ancestors. It then
	 * restores every registered control that has a mark, and when isPreView is true it also
	 * disables that control.
	 */
	private void fillValues(boolean isPreView) {
		records = diseaseRecordDao.findById(recordId);
		if(ViewGroupCache.firstViews == null){
			ViewGroupCache.firstViews = new HashMap<Integer, ViewGroup>();
		}
		// Reloaded unfiltered, so the parent chain still resolves through definitions that
		// setupViews removed.
		allDiseases = diseaseListDao.findByType(type);
		if (allDiseases == null) {
			allDiseases = new ArrayList<DiseaseListBean>();
		}
		final HashMap<Integer, Object> diseaseMap = new HashMap<Integer, Object>();
		if(records  == null){
			records = new ArrayList();
		}
		final HashMap<Integer, Integer> leafs = new HashMap<Integer, Integer>();
		for (DiseaseListBean bean:allDiseases) {
			leafs.put(bean.getId(), bean.getPid());
		}
		//从记录的节点向上标记所有父节点
		for (YlDiseaseRecord record : records) {
			// Example: a record on id 30 with value "8", where 30's parent is 12, 12's parent is 5
			// and 5's parent is -1, yields {30:"8", 12:"", 5:""}. Only the recorded id keeps its
			// value, and ancestors get an empty string.
			int id = Integer.parseInt(record.getNewDiseaseId());
			while (leafs.get(id) != null) {
				if(leafs.get(id)==-1||leafs.get(id)==-2){
					break;
				}
				// An id that is already marked ends the walk, so an ancestor shared by several
				// records is written once.
				if(diseaseMap.containsKey(id)){
					break;
				}
				if(id==Integer.parseInt(record.getNewDiseaseId())){
					diseaseMap.put(id, record.getValue());
				}else {
					diseaseMap.put(id, "");
				}
				id = leafs.get(id);
			}
			// The id the walk stopped on (the top-level ancestor, or an id with no definition) is
			// marked here.
			if(!diseaseMap.containsKey(id)){
				if(id==Integer.parseInt(record.getNewDiseaseId())){
					diseaseMap.put(id, record.getValue());
				}else {
					diseaseMap.put(id, "");
				}
			}			
		}
		// The empty-state hint is shown only in read-only mode, and only when no record produced
		// any mark.
		if (isReadOnly) {
			if (diseaseMap.size()==0) {
				emptyHintView.setVisibility(View.VISIBLE);
			}else {
				emptyHintView.setVisibility(View.GONE);
			}
		}
		// Every key in the cache is checked, including option checkboxes inside dialogs, so any
		// marked id with a widget is restored.
		for (int controlId : ViewGroupCache.firstViews.keySet()) {
			if (diseaseMap.containsKey(controlId)) {
				ViewGroup singleUseLayout = ViewGroupCache.firstViews.get(controlId);
				if (singleUseLayout instanceof MultiChooseUseDialogLayout) {
					MultiChooseUseDialogLayout layout = (MultiChooseUseDialogLayout) singleUseLayout;
					StringBuilder sb = new StringBuilder();
					// Collects each marked option. Example: with options A and B both marked, sb
					// becomes "A,B,", and both ids and names are added to the layout's selections.
					for (Map.Entry<String, Integer> entry : layout.nameToIdMap.entrySet()) {
						if (diseaseMap.containsKey(entry.getValue())) {
							sb.append(entry.getKey()).append(",");
							layout.getResultIdList().add(entry.getValue());
							layout.selectedNames.add(entry.getKey());
						}
					}
					LogUtils2.log(logTag, "MultiChooseUseDialogLayout toshow is "
							+ sb);
					LogUtils2.log(logTag, "MultiChooseUseDialogLayout resultIdList size is "
							+ layout.getResultIdList().size());
					// Drops the trailing comma, so "A,B," is shown as "A,B".
					layout.setResultName(sb.length() > 0 ? sb.substring(0, sb.length() - 1)
							.toString() : "");
					if (isPreView) {
						layout.setClickable(false);
					}
				} else if (singleUseLayout instanceof SingleInputInfoLayout) {
					SingleInputInfoLayout layout = (SingleInputInfoLayout) singleUseLayout;
					layout.setEditTextInputInfo((String) diseaseMap.get(controlId));
					if (isPreView) {
						layout.setClickable(false);
						layout.setEditTextClickable(false);
					}
				} else if (singleUseLayout instanceof MutipleChooseLayout) {
					MutipleChooseLayout layout = (MutipleChooseLayout) singleUseLayout;
					// Expansion state is set to true and then toggled once.
					layout.setIsExpand(true);
					layout.toggleExpand();
					if (isPreView) {
						layout.setClickable(false);
					}
				} else if (singleUseLayout instanceof SingleInputInfoLayout2) {
					SingleInputInfoLayout2 layout = (SingleInputInfoLayout2) singleUseLayout;
					layout.setEditTextInputInfo((String) diseaseMap.get(controlId));
					if (isPreView) {
						layout.setClickable(false);
						layout.setEditTextClickable(false);
					}
				} else if (singleUseLayout instanceof MutipleInputInfoLayout) {
					MutipleInputInfoLayout layout = (MutipleInputInfoLayout) singleUseLayout;
					// A marked input-with-choice group is set to "1", whatever value was recorded.
					layout.setResultStr("1");
					if (isPreView) {
						layout.setClickable(false);
					}
				} else if (singleUseLayout instanceof SingleChooseLayout) {
					SingleChooseLayout layout = (SingleChooseLayout) singleUseLayout;
					String toshow = ""; 
					// Options are visited in HashMap order, so if several options are marked, the
					// last one visited becomes the selection.
					for (Map.Entry<String, Integer> entry : layout.nameToIdMap.entrySet()) {
						if (diseaseMap.containsKey(entry.getValue())) {
							toshow = entry.getKey();
							layout.setResultName(toshow);
							layout.setResultId(entry.getValue());
						}
					}
					LogUtils2.log(logTag, "singleChooseLayout toshow is " + toshow);
					// If no option matched, this clears the shown name to "".
					layout.setResultName(toshow);
					if (isPreView) {
						layout.setClickable(false);
					}
				} else if (singleUseLayout instanceof SingleCheckboxLayout) {
					SingleCheckboxLayout layout = (SingleCheckboxLayout) singleUseLayout;
					layout.setChecked();
					if(isPreView){
						layout.setClickable(false);
						layout.checkImage.setVisibility(View.GONE);
					}
				} else if (singleUseLayout instanceof TimePickerUseDialogLayout) {
					TimePickerUseDialogLayout layout = (TimePickerUseDialogLayout) singleUseLayout;
					// The stored string is passed to setValueFromSeconds, then the shown values
					// are refreshed from it.
					layout.setValueFromSeconds((String) diseaseMap.get(controlId));
					layout.refreshValueViews();
					if(isPreView){
						layout.setClickable(false);
					}
				} 
			}
		}

	}
	

	

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Copies the option names into a new list in array order and logs each one.
	 */
	private List<String> toList(String[] strarr) {
		List<String> tplist = new ArrayList<String>();

		for (String string : strarr) {
			LogUtils2.log(logTag, string, string);
			tplist.add(string);
		}

		return tplist;
	}

	@Override
	public void onDetach() {
		// Clearing the shared cache on detach stops another fragment from reading this fragment's
		// widgets.
		ViewGroupCache.firstViews = new HashMap<Integer, ViewGroup>();
		super.onDetach();
	}
}
