/*
 * Shows the material collection form for one patient case record, identified by the "rid" intent
 * extra, in one of two modes picked by the "isCheck" extra. In check mode it takes the patient's
 * submitted material values from the intent, resolves each leaf through the local material tree up
 * to its top-level ancestor, and inflates read-only grouped rows into a container. Otherwise it
 * lists the top-level materials from the local database, fills in per-item counts from locally
 * saved drafts, and opens a detail screen for each row. Results from that detail screen update the
 * row's count and the per-id value map that is sent back as JSON the next time the row is opened.
 */
package org.talvetra.healthdoctor.module.patientcase;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.briroro.healthdoctor.common.base.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.bean.MaterialListBean;
import org.talvetra.healthdoctor.bean.MaterialNameBean;
import org.talvetra.healthdoctor.bean.MaterialValueBean;
import org.talvetra.healthdoctor.data.database.MaterialCacheDao;
import org.talvetra.healthdoctor.data.database.MaterialListDao;
import org.talvetra.healthdoctor.data.database.MaterialSaveLocalDao;
import org.talvetra.healthdoctor.data.database.bean.MaterialCachBean;
import org.talvetra.healthdoctor.data.database.bean.MaterialSaveLocolBean;
import org.talvetra.healthdoctor.data.prefs.UserPrefs;
import org.talvetra.healthdoctor.domainbean.AddMaterialsToServerBean;
import org.talvetra.healthdoctor.domainbean.RequestMaterialsBean;
import org.talvetra.healthdoctor.module.login_register.ChooseProvincesActivity;
import org.talvetra.healthdoctor.patientcase.DetailedMaterialActivity;
import org.talvetra.healthdoctor.patientcase.MaterialListAdapter;
import org.talvetra.healthdoctor.patientcase.SearchDoctorActivity;
import org.talvetra.healthdoctor.utils.DateFormatUtil;
import org.talvetra.healthdoctor.utils.JsonUtils;
import org.talvetra.healthdoctor.utils.LogUtils2;
import org.talvetra.healthdoctor.widget.DealConflictListView;

final public class AddMaterialFragment extends BaseFragment {

    private String logTag = getClass().getSimpleName();
    /**
     * 医生所在医院
     */
    private TextView hospitalText;
    /**
     * 采集信息的负责人
     */
    private TextView personInChargeText;
    /**
     * 采集时间
     */
    private TextView dateText;
    /**
     * 采集医生
     */
    private TextView doctorText;
    /**
     * 药材列表
     */
    private DealConflictListView materialListView;
    /**
     * 存储药材名称的集合，adapter的数据源
     */
    List<MaterialNameBean> materialNames;
    /**
     * 顶级药材的id，进入详情页面时传递
     */
    List<Integer> materialIds;
    /**
     * 从子页面返回时候的标识码
     */
    int materialRequestCode = -1001;

    private ArrayList<String> selectedIds;

    public AddMaterialsToServerBean materialsToServer;

    private MaterialListAdapter adapter;

    /**
     * Maps a top-level material id, as a string, to the value list the detail screen last returned
     * for it; filled in onActivityResult and serialized into the "json" extra on the next click.
     */
    public Map<String, List<MaterialValueBean>> materialValues;

    /**
     * Used only in check mode: maps a top-level id to every display entry found under it.
     */
    public Map<String, List<MaterialEntry>> materialEntriesById;
    /**
     * Sorted in String order, so "12" comes before "3"; it receives both parent and top-level ids,
     * but only keys present in materialEntriesById produce rows.
     */
    public TreeSet<String> materialIdSet;
    /**
     * Reassigned to a fresh list for each patient value in fillCheckedMaterials.
     */
    public List<MaterialEntry> currentEntries;
    /**
     * 数据库操作类
     */
    private MaterialListDao materialDatabase;
    private List<MaterialValueBean> patientMaterials;
    private LinearLayout checkContainer;
    private ScrollView scrollView;
    private TextView emptyView;

    boolean reviewMode;
    boolean draftBoxMode;
    List<MaterialSaveLocolBean> savedMaterials;
    private MaterialSaveLocalDao draftStore;
    /**
     * Maps a top-level id to the total of its saved draft counts; built in loadMaterials.
     */
    Map<Integer, Integer> sumsById;
    String recordId;
    boolean checkMode;

    private String token, savedDraft;
    private long patientCaseTime;
    private List<RequestMaterialsBean.Hospital> hospitals;
    private List<RequestMaterialsBean.SeriesNumberId> seriesNumberIds;
    private TextView[] summaryViews;
    public static boolean sDirty = false;
    private RelativeLayout doctorLayout, hospitalLayout;
    private String doctorId = "", doctorName = "", hospitalName = "";
    int doctorRequestCode = 1001;

    @Override
    protected int getLayoutId() {
        return R.layout.addmaterial_layout;
    }

    @Override
    protected void initView3(LayoutInflater inflater, View rootView, Bundle savedInstanceState) {
        super.initView3(inflater, rootView, savedInstanceState);


        // The database and record id must be set before either mode runs, because both
        // fillCheckedMaterials and loadMaterials read them.
        materialDatabase = new MaterialListDao(getActivity().getApplication());
        recordId = getActivity().getIntent().getStringExtra("rid");

        patientMaterials = new ArrayList<>();
        materialValues = new HashMap<String, List<MaterialValueBean>>();
        materialIdSet = new TreeSet<>();
        materialEntriesById = new HashMap<String, List<MaterialEntry>>();
        currentEntries = new ArrayList<>();

        SharedPreferences preferences = getActivity().getSharedPreferences("Material", Context.MODE_PRIVATE);
        // Reads a previously stored draft string keyed by the record id, with an empty string when
        // nothing was stored.
        savedDraft = preferences.getString(recordId, "");

        reviewMode = false;
        draftBoxMode = getActivity().getIntent().getBooleanExtra("draftbox", false);
        checkMode = getActivity().getIntent().getBooleanExtra("isCheck", false);
        patientCaseTime = getActivity().getIntent().getLongExtra("time_patient_case", 0);
        // Replaces the empty list made above with the intent's list, which may be null if the
        // extra is absent; fillCheckedMaterials treats null like an empty list.
        patientMaterials = (List<MaterialValueBean>) getActivity().getIntent().getSerializableExtra("patient_material");

        materialsToServer = new AddMaterialsToServerBean();
        checkContainer = (LinearLayout) rootView.findViewById(R.id.check_ll);
        scrollView = (ScrollView) rootView.findViewById(R.id.scorll);
        emptyView = (TextView) rootView.findViewById(R.id.empty);

        token = UserPrefs.getString2(getActivity(), "token");

        summaryViews = new TextView[6];
        selectedIds = new ArrayList<>();
        materialIds = new ArrayList<>();
        hospitals = new ArrayList<>();
        seriesNumberIds = new ArrayList<>();

        hospitalLayout = (RelativeLayout) rootView.findViewById(R.id.relativelayout_add_materials_hospital);
        doctorLayout = (RelativeLayout) rootView.findViewById(R.id.relativelayout_add_materials_doc);

        hospitalText = (TextView) rootView.findViewById(R.id.txt_add_material_hospital);
        personInChargeText = (TextView) rootView.findViewById(R.id.txt_add_material_fuzeren);
        dateText = (TextView) rootView.findViewById(R.id.txt_add_material_date);
        // The person-in-charge label shows the logged-in user's name from preferences.
        personInChargeText.setText(UserPrefs.getString2(getActivity().getApplication(), "name"));
        doctorText = (TextView) rootView.findViewById(R.id.txt_add_material_doc);
        hospitalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ChooseProvincesActivity.class);
                intent.putExtra("materials", true);
                startActivity(intent);
            }
        });

        // The doctor picker is started for a result so its selection can be read back in
        // onActivityResult.
        doctorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), SearchDoctorActivity.class);
                    startActivityForResult(intent, doctorRequestCode);
            }
        });
        // The case time arrives in milliseconds (0 if the extra is missing) and is divided by 1000
        // before formatting, so 1,700,000,000,000 ms becomes 1,700,000,000.
        dateText.setText(DateFormatUtil.formatDateTime(patientCaseTime / 1000));
        materialListView = (DealConflictListView) rootView.findViewById(R.id.listview_addmaterial);
        List<MaterialNameBean> names = new ArrayList<>();
        materialNames = new ArrayList<>();
        // The adapter is given the same materialNames list, so later edits to that list appear
        // after notifyDataSetChanged.
        adapter = new MaterialListAdapter(getActivity(), materialNames);
        materialListView.setAdapter(adapter);
        materialListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), DetailedMaterialActivity.class);
                // In check mode a click opens the detail screen only when reviewMode is set and
                // the row has a non-empty name.
                if (checkMode) {
                    if (reviewMode) {
                        intent.putExtra("material", materialNames.get(position).material);
                        intent.putExtra("rid", recordId);
                        intent.putExtra("id", materialIds.get(position));
                        intent.putExtra("isreview", true);
                        if (materialNames.get(position).material != null && !materialNames.get(position).material.equals("")) {
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                        }
                    }
                } else {
                    if (draftBoxMode) {
                        intent.putExtra("isDraftBox", true);
                        ((AddGeneralPatientActivity) getActivity()).refreshScores();
                    } else {
                        intent.putExtra("isDraftBox", false);
                    }
                    intent.putExtra("material", materialNames.get(position).material);
                    intent.putExtra("position", position);
                    intent.putExtra("id", materialIds.get(position));
                    intent.putExtra("rid", recordId);
                    String json;
                    // If no values have come back yet for this row's id, the detail screen gets an
                    // empty string instead of JSON.
                    if (materialValues.size() == 0 || materialValues.get(String.valueOf(materialIds.get(position))) == null) {
                        json = "";
                    } else {
                        json = JsonUtils.toJson(materialValues.get(String.valueOf(materialIds.get(position))));
                    }
                    intent.putExtra("json", json);
                    // Storing the position as the request code ties the returned result to this
                    // row.
                    materialRequestCode = position;
                    startActivityForResult(intent, materialRequestCode);
                    getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                }
            }
        });
        // Check mode shows the read-only container and hides the list; edit mode does the opposite
        // and loads the list.
        if(checkMode){
            fillCheckedMaterials();
            checkContainer.setVisibility(View.VISIBLE);
            materialListView.setVisibility(View.GONE);
        }else{
            materialListView.setVisibility(View.VISIBLE);
            loadMaterials();
        }
    }

    /**
     * Builds the read-only view: the picker rows stop responding to clicks, then each non-empty
     * value is looked up as leaf, parent and grandparent, grouped by grandparent id, and rendered
     * as one header per group followed by one row per entry. Each value is expected to sit exactly
     * three levels deep in the material table.
     */
    private void fillCheckedMaterials() {
        hospitalLayout.setClickable(false);
        doctorLayout.setClickable(false);
        doctorText.setClickable(false);
        if (patientMaterials == null || patientMaterials.size() == 0)
            emptyView.setVisibility(View.VISIBLE);
        else {
            emptyView.setVisibility(View.GONE);
            for (MaterialValueBean bean : patientMaterials) {
                currentEntries = new ArrayList<MaterialEntry>();
                MaterialEntry entry = new MaterialEntry();
                // A value with empty text adds no entry and no ids, so a group whose values are
                // all empty gets no header.
                if(TextUtils.isEmpty(bean.value))continue;
                MaterialListBean material = materialDatabase.findById(bean.materialId);
                entry.materialName = material.getName();
                entry.amount = bean.value;
                MaterialListBean parent = materialDatabase.findById(material.getPid());
                entry.middleName = parent.getName();
                materialIdSet.add(material.getPid());
                MaterialListBean grandparent = materialDatabase.findById(parent.getPid());
                String topId = grandparent.getId();
                materialIdSet.add(topId);
                entry.topName = grandparent.getName();
                currentEntries.add(entry);
                // If this top-level id already has entries, the new entry is appended to that
                // list; two values under top id "5" end up as a single two-entry list.
                List<MaterialEntry> temporaryEntry = materialEntriesById.get(topId);
                if (!materialEntriesById.containsKey(topId))
                    materialEntriesById.put(topId, currentEntries);
                else {
                    materialEntriesById.remove(topId);
                    temporaryEntry.addAll(currentEntries);
                    materialEntriesById.put(topId, temporaryEntry);
                }
            }
            int i;
            // Groups appear in the TreeSet's string order; parent ids also in the set have no
            // entry list and are skipped.
            for(String topId :materialIdSet){
                if (materialEntriesById.containsKey(topId)) {
                    List<MaterialEntry> entries = materialEntriesById.get(topId);
                    // The group header uses the top-level name stored on its first entry, since
                    // every entry in the list shares it.
                    String groudfatherName = entries.get(0).topName;
                    View groudfatherView = LayoutInflater.from(getActivity()).inflate(R.layout.item_add_material_first, checkContainer, false);
                    ((TextView) groudfatherView.findViewById(R.id.item_add_material_first_txt)).setText(groudfatherName);
                    checkContainer.addView(groudfatherView);
                    for (i = 0; i < entries.size(); i++) {
                        View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.item_add_material_second, checkContainer, false);
                        ((TextView) view2.findViewById(R.id.item_add_material_second_txt)).setText(entries.get(i).middleName + "     " + entries.get(i).amount + "根    " + entries.get(i).materialName);
                        checkContainer.addView(view2);
                    }
                }
            }
        }
    }

    /**
     * One display row in check mode, holding the names at all three levels of the tree plus the
     * entered amount.
     */
    final class MaterialEntry {
        public String topName;
        public String middleName;
        public String materialName;
        public String amount;

    }

    /**
     * Fills the edit-mode list: top-level materials have pid "-1" and are sorted ascending by
     * their sort field. For each one, a name bean with sum 0 is added to materialNames and its id
     * to materialIds at the same index, which the click handler and onActivityResult rely on.
     * Saved draft counts are then summed onto matching rows.
     */
    private void loadMaterials() {
        List<MaterialListBean> parents = materialDatabase.findByPid("-1");
        Collections.sort(parents, new Comparator<MaterialListBean>() {
            @Override
            public int compare(MaterialListBean o1, MaterialListBean o2) {
                return o1.getSort() - o2.getSort();
            }
        });
        if (parents != null && parents.size() != 0) {
            for (MaterialListBean bean : parents) {
                MaterialNameBean nameBean = new MaterialNameBean();
                nameBean.sum = 0;
                nameBean.material = bean.getName();
                materialNames.add(nameBean);
                // Ids are parsed as integers, so a non-numeric id throws NumberFormatException.
                materialIds.add(Integer.valueOf(bean.getId()));
            }
        }
        sumsById = new HashMap<Integer, Integer>();
        draftStore = new MaterialSaveLocalDao(getActivity().getApplication());
        savedMaterials = draftStore.findByRecordId(recordId);
        // Only draft rows whose id equals a top-level id are counted; draft rows with ids "7" and
        // sums "3" and "4" give sumsById {7=7}, and rows with other ids are ignored.
        if (savedMaterials != null && savedMaterials.size() != 0) {
            for (int i = 0; i < savedMaterials.size(); i++)
                for (int j = 0; j < materialIds.size(); j++)
                    if (Integer.parseInt(savedMaterials.get(i).getId()) == materialIds.get(j)) {
                        if (sumsById.containsKey(materialIds.get(j))) {
                            int presentSum = sumsById.get(materialIds.get(j));
                            int newSum = presentSum + Integer.valueOf(savedMaterials.get(i).getSum());
                            sumsById.remove(materialIds.get(j));
                            sumsById.put(materialIds.get(j), newSum);
                        } else {
                            sumsById.put(materialIds.get(j), Integer.valueOf(savedMaterials.get(i).getSum()));
                        }
                    }
        }
        if (savedMaterials != null) {
            for (int i = 0; i < materialIds.size(); i++) {
                if (sumsById.containsKey(materialIds.get(i))) {
                    String material = materialNames.get(i).material;
                    // The bean is replaced at the same index, not appended, so materialNames stays
                    // aligned with materialIds.
                    materialNames.remove(i);
                    MaterialNameBean nameBean = new MaterialNameBean();
                    nameBean.sum = sumsById.get(materialIds.get(i));
                    nameBean.material = material;
                    materialNames.add(i, nameBean);
                }
            }
        }
        adapter.notifyDataSetChanged();
        MaterialCacheDao cacheDao = new MaterialCacheDao(getActivity().getApplication());
        // In draft-box mode the draft rows for this record are copied into the cache table and
        // then deleted; the counts above were read before this, so they still show.
        if (draftBoxMode) {
            List<MaterialSaveLocolBean> draftBeans = draftStore.findByRecordId(recordId);
            if (draftBeans != null && draftBeans.size() != 0) {
                for (MaterialSaveLocolBean bean : draftBeans) {
                    MaterialCachBean cachBean = new MaterialCachBean();
                    cachBean.setTypeId(bean.getTypeId());
                    cachBean.setId(bean.getId());
                    cachBean.setSum(bean.getSum());
                    cachBean.setBeizhu(bean.getBeizhu());
                    cachBean.setName(bean.getName());
                    cachBean.setPid(bean.getPid());
                    cacheDao.save(cachBean);
                }
            }
            draftStore.deleteByRecordId(recordId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (data != null) {
            if (requestCode == materialRequestCode) {//回填该药材已添加的数量
                if (resultCode == getActivity().RESULT_OK) {
                    int total = data.getIntExtra("total", 0);
                    String dataListStr = data.getStringExtra("requestMaterials");
                    // The count and label change only while the list has items and a child view
                    // exists at the returned index; a total of 0 stores 0 but leaves the label as
                    // it was.
                    if (materialListView.getCount() != 0 && materialListView.getChildAt(materialRequestCode) != null) {
                        materialNames.get(materialRequestCode).sum = total;
                        TextView textView = (TextView) materialListView.getChildAt(materialRequestCode).findViewById(R.id.txt_addmaterial_sum);
                        if (total > 0) {
                            // For a total of 5 the label reads "已添加5根".
                            textView.setText("已添加" + total + "根");
                            textView.setVisibility(View.VISIBLE);
                        }
                    }
                    String listValueStr = data.getStringExtra("dataList");
                    String materialId = data.getStringExtra("id");
                    // The returned value list replaces any earlier list for the same id, and it is
                    // what the next click on that row sends back as JSON.
                    List<MaterialValueBean> valueBeanList = JsonUtils.fromJson(listValueStr, new TypeToken<List<MaterialValueBean>>() {
                    }.getType());
                    materialValues.put(materialId,valueBeanList);
                    data.getSerializableExtra("requestMaterials");
                }
            }
            // A doctor selection updates the label and keeps the chosen name and id in fields.
            if (doctorRequestCode == resultCode) {
                doctorText.setText(data.getStringExtra("docname"));
                doctorName = data.getStringExtra("docname");
                doctorId = data.getStringExtra("docid");
            }

            if (requestCode == 102) {
                // Only the hospital icon extra is read here, and it is written to the log.
                String imageIcon = data.getStringExtra("icon_hospital");
                LogUtils2.print(logTag, imageIcon + "3565464641654651");
            }
        }
    }
}
