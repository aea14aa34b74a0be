/*
 * Lets a doctor record the consumable devices used on one patient case record, either editing a
 * local draft or viewing a server copy read-only. onCreate reads the record id, case time and mode
 * flags from the launching intent, builds one list row per device category, then fills the six
 * material slots. In edit mode they come from the local database once the rows are laid out; in
 * review mode they come from the server. Tapping a row opens DetailedMaterialActivity, and in edit
 * mode its result is written back into the matching slot in onActivityResult. Save returns the
 * slots to the caller and stores them locally under the record id, while back returns the
 * serverBean field instead.
 */
package org.talvetra.healthdoctor.patientcase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.base.BaseActionBarActivity;
import org.talvetra.healthdoctor.bean.MaterialNameBean;
import org.talvetra.healthdoctor.config.AppConfig;
import org.talvetra.healthdoctor.data.database.DbHelper;
import org.talvetra.healthdoctor.data.database.bean.MaterialsBean;
import org.talvetra.healthdoctor.data.prefs.UserPrefs;
import org.talvetra.healthdoctor.domainbean.AddMaterialsToServerBean;
import org.talvetra.healthdoctor.domainbean.RequestMaterialsBean;
import org.talvetra.healthdoctor.module.login_register.ChooseProvincesActivity;
import org.talvetra.healthdoctor.patientcase.customview.SingleChooseLayout;
import org.talvetra.healthdoctor.utils.DateFormatUtil;
import org.talvetra.healthdoctor.utils.ListViewUtil;
import org.talvetra.healthdoctor.utils.LogUtils2;
import org.xutils.ex.DbException;

import com.briroro.healthdoctor.common.base.ErrorHandlingSubscriber;

public class AddMaterialActivity extends BaseActionBarActivity {

    private RelativeLayout hospitalLayout, docLayout;
    private TextView hospitalText;
    TextView leaderText, dateText;
    private TextView docText;
    /**
     * Becomes true only after the slots have been filled from the server or the draft; in review
     * mode row taps open nothing until then.
     */
    boolean hasLoadedMaterials;//判断是否已经加载过材料
    List<RequestMaterialsBean.Hospital> hospitals;
    List<RequestMaterialsBean.SeriesNumberId> seriesNumbers;
    private SingleChooseLayout dateLayout, departmentLayout, patientLayout;
    SingleChooseLayout seriesLayout;

    private MaterialListAdapter materialAdapter;


    ListView materialList;
    /**
     * Count labels taken from the laid-out rows, indexed like materials so slot i shows its total
     * in row i.
     */
    TextView[] materialSumViews;
    String[] materialNames = AppConfig.deviceCategories;



    /**
     * Six encoded strings; index 0 to 5 map in that order to the six category setters used on save
     * and load, and each stays null until loaded or returned from the detail screen.
     */
    String[] materials;
    String recordId;
    String leadingText;
    String timeText;
    String token;
    /**
     * Holds the position of the last row opened for editing and doubles as its request code; -1001
     * matches no row position, so the item branch of onActivityResult cannot fire before a row is
     * tapped.
     */
    int itemRequestCode = -1001;
    private String docId = "", docName = "";
    boolean isReview;
    long caseTimeMillis;
    /**
     * Compared in onActivityResult against the result code, not the request code.
     */
    int docRequestCode = 1001;
    /**
     * Returned by the back button; it is filled only when a local draft is loaded, so otherwise
     * the caller receives an empty bean.
     */
    AddMaterialsToServerBean serverBean;
    private String draftText = "";
    private boolean isDraftBox;
    String logTag = this.getClass().getSimpleName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addmaterial_layout);
        // Record id used as the local database key and as the server lookup key in review mode.
        recordId = getIntent().getStringExtra("rid");
        hasLoadedMaterials = false;
        isDraftBox = getIntent().getBooleanExtra("draftbox", false);
        // isCheck selects read-only review mode; false means the screen edits a draft.
        isReview = getIntent().getBooleanExtra("isCheck", false);
        // Case time in milliseconds; every use divides it by 1000 to get seconds.
        caseTimeMillis = getIntent().getLongExtra("time_patient_case", 0);
        serverBean = new AddMaterialsToServerBean();
        token = UserPrefs.getString2(AddMaterialActivity.this, "token");
        materials = new String[6];
        materialSumViews = new TextView[6];
        hospitalNames = new ArrayList<>();

        rightIconText.setText("保存");
        rightIconText.setTextSize(16);
        // Back returns the field bean, which holds the draft as it was loaded, not changes made
        // since; clearing defaultText keeps a chosen hospital from showing on the next screen that
        // reads it.
        getLeftArea().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("addMaterialsToServerBean", serverBean);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                AppConfig.defaultText = "";
                AddMaterialActivity.this.finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        });



        rightArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Leading is built as userid, then "@%", then name, for example "42@%Name"; the
                // draft loader later splits on "@%" and shows only index 1.
                leadingText = UserPrefs.getString2(AddMaterialActivity.this, "userid")
                        + "@%" + UserPrefs.getString2(AddMaterialActivity.this, "name");
                // For example 1500000000123 ms becomes "1500000000".
                timeText = caseTimeMillis/1000 + "";

                // Builds a new bean for the result; the serverBean field is left as it was.
                AddMaterialsToServerBean serverBean = new AddMaterialsToServerBean();
                serverBean.setToken(token);
                serverBean.setIdylRecord(recordId);
                serverBean.setTime(caseTimeMillis/1000 + "");
                serverBean.setLeading(leadingText);
                serverBean.setThreeDxiaorongdaoguan(materials[0]);
                serverBean.setHuanfeijingmaidaoguan(materials[1]);
                serverBean.setTenjibiaoce(materials[2]);
                serverBean.setFourjibiaoce(materials[3]);
                serverBean.setTibiaocankaodianji(materials[4]);
                serverBean.setQita(materials[5]);
                LogUtils2.log(logTag, serverBean.toString()+"klklklk");

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("addMaterialsToServerBean", serverBean);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                AppConfig.defaultText = "";

                MaterialsBean bean = new MaterialsBean();
                bean.setId(recordId);
                bean.setTime(caseTimeMillis/1000 + "");
                bean.setLeading(leadingText);
                bean.setThreeDxiaorongdaoguan(materials[0]);
                bean.setHuanfeijingmaidaoguan(materials[1]);
                bean.setTenjibiaoce(materials[2]);
                bean.setFourjibiaoce(materials[3]);
                bean.setTibiaocankaodianji(materials[4]);
                bean.setQita(materials[5]);

                try {
                    // saveOrUpdate with the record id as id means saving again replaces the same
                    // draft row; a DbException is only printed and the screen still finishes with
                    // the result already set.
                    new DbHelper(getApplication()).getDbManager().saveOrUpdate(bean);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                LogUtils2.log(logTag, bean.toString()+"qqq");
                AddMaterialActivity.this.finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);

            }
        });


        hospitals = new ArrayList<>();
        seriesNumbers = new ArrayList<>();
        hospitalLayout = (RelativeLayout) findViewById(R.id.relativelayout_add_materials_hospital);
        docLayout = (RelativeLayout) findViewById(R.id.relativelayout_add_materials_doc);
        hospitalText = (TextView) findViewById(R.id.txt_add_material_hospital);
        leaderText = (TextView) findViewById(R.id.txt_add_material_fuzeren);
        dateText = (TextView) findViewById(R.id.txt_add_material_date);
        leaderText.setText(UserPrefs.getString2(AddMaterialActivity.this, "name"));


        docText = (TextView) findViewById(R.id.txt_add_material_doc);

        hospitalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Started without a result; the chosen hospital comes back through
                // AppConfig.defaultText, which onResume shows.
                Intent intent = new Intent(AddMaterialActivity.this, ChooseProvincesActivity.class);
                intent.putExtra("materials", true);
                startActivity(intent);

            }
        });

        docLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddMaterialActivity.this, SearchDoctorActivity.class);
                // The picked doctor's name and id come back in onActivityResult.
                startActivityForResult(intent, docRequestCode);
            }
        });


        // formatDateTime is given seconds, matching the seconds strings stored on save.
        dateText.setText(DateFormatUtil.formatDateTime(caseTimeMillis / 1000));

        setTitleText("添加耗材");
        materialList = (ListView) findViewById(R.id.listview_addmaterial);
        List<String> sampleItems = new ArrayList<>();
        sampleItems.add("111");
        sampleItems.add("2322");
        // One row per device category, in the order of the materials slots.
        List<MaterialNameBean> materialRows = new ArrayList<>();
        for (String name : materialNames) {
            MaterialNameBean row = new MaterialNameBean();
            row.material = name;
            materialRows.add(row);
        }
        materialAdapter = new MaterialListAdapter(this, materialRows);
        materialList.setAdapter(materialAdapter);



        ListViewUtil.setListViewHeightByChildren(materialList);
        if(materialList != null)
        {
            LogUtils2.log(logTag, "asasasasa"+"  le  "+materialList.getChildCount());
        }


        materialList.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, final int position, long id) {
                Intent intent = new Intent(AddMaterialActivity.this, DetailedMaterialActivity.class);
                LogUtils2.log(logTag, "" + isReview + hasLoadedMaterials + "ewrwewerwe");

                // Review mode opens the detail screen for viewing only, with no result expected.
                if (isReview) {
                    if (hasLoadedMaterials) {
                        LogUtils2.log(logTag, hasLoadedMaterials + "sddsdsdsd");
                        intent.putExtra("material", materials[position]);
                        intent.putExtra("isreview", true);
                        LogUtils2.log(logTag, "eeeeeeeeeeeeeeeeeeeeeeee");

                        // Empty or null slots open nothing, since there is nothing to show.
                        if (materials[position] != null && !materials[position].equals("")) {
                            startActivity(intent);
                            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                        }

                    }

                } else {
                    // Edit mode passes the current slot so the detail screen starts from what was
                    // already entered.
                    intent.putExtra("material", materials[position]);
                    LogUtils2.log(logTag, materials[position] + "aaaaa");

                    intent.putExtra("position", position);
                    intent.putExtra("isDraftBox", true);
                    // The row position becomes the request code, so onActivityResult knows which
                    // slot to overwrite; for example tapping row 2 later writes materials[2].
                    itemRequestCode = position;
                    startActivityForResult(intent, itemRequestCode);
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                }
            }
        });


// 获取医院和编号
        rx.Observable observable = DoctorApi.getInstance().getDocSerialNumber()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io());
        // The request runs on an io thread and the callbacks run on the main thread, so the views
        // and lists can be touched directly here.
        observable.subscribe(new ErrorHandlingSubscriber(this.activity) {
                    @Override
                    public void onSuccess(Object o) {
                        RequestMaterialsBean result = (RequestMaterialsBean) o;
                        hospitals = result.getHospital();
                        for (int i = 0; i < hospitals.size(); i++) {
                            // Names are appended in the same order as hospitals, so index i in
                            // both lists refers to one hospital.
                            hospitalNames.add(hospitals.get(i).getName());
                        }
                        seriesNumbers = result.getSeries_number_id();
                        List<String> series_number_names = new ArrayList<>();
                        for (int j = 0; j < seriesNumbers.size(); j++) {
                            series_number_names.add(seriesNumbers.get(j).getName());
                        }
                        // Series names reach the chooser only if that layout exists.
                        if (seriesLayout != null) {
                            seriesLayout.setItemData(series_number_names);
                        }

                    }

                    // Nothing is done here on failure; the lists stay as they were.
                    @Override
                    public void onFailure() {
                    }
                });
        // Review mode disables every editing control before fetching the saved materials from the
        // server.
        if (isReview) {

            setTitleText("查看耗材");
            hideRightText();
            hospitalLayout.setClickable(false);
            docLayout.setClickable(false);
            docText.setClickable(false);
            if (dateLayout != null) dateLayout.setClickable(false);
            if (departmentLayout != null) departmentLayout.setClickable(false);
            if (patientLayout != null) patientLayout.setClickable(false);
            if (seriesLayout != null) seriesLayout.setClickable(false);
            LogUtils2.log(logTag, recordId + "oekowsekfoko");
            rx.Observable observable1 = DoctorApi.getInstance().listAllMaterial(recordId)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(rx.schedulers.Schedulers.io());
            observable1.subscribe(new ErrorHandlingSubscriber(AddMaterialActivity.this) {
                @Override
                public void onSuccess(Object o) {
                    AddMaterialsToServerBean result = (AddMaterialsToServerBean) o;

                    // The server's leading value is shown as received, whereas the draft path
                    // shows only the part after "@%".
                    leaderText.setText(result.getLeading());
                    // The time string is parsed as whole seconds; a non-numeric value throws
                    // NumberFormatException.
                    dateText.setText(DateFormatUtil.formatDateTime(Integer.parseInt(result.getTime())));
                    for(int i =0;i<materialNames.length;i++){
                        LogUtils2.log(logTag, materialList.getChildCount()+"asasasasa");
                        // Uses one laid-out row per category, in the same order as the materials
                        // indices. Rows that are not laid out are skipped.
                        if (materialList.getChildAt(i) != null) {
                            materialSumViews[i] = (TextView) materialList.getChildAt(i).findViewById(R.id.txt_addmaterial_sum);
                        }
                    }
                    materials[0] = result.getThreeDxiaorongdaoguan();
                    materials[1] = result.getHuanfeijingmaidaoguan();
                    materials[2] = result.getTenjibiaoce();
                    materials[3] = result.getFourjibiaoce();
                    materials[4] = result.getTibiaocankaodianji();
                    materials[5] = result.getQita();
                    for(int i=0;i<materials.length;i++) {
                        if (materialSumViews[i] != null) {
                            materialSumViews[i].setText(formatAddedTotal(materials[i]));
                            // the row hides its count until one is set
                            materialSumViews[i].setVisibility(View.VISIBLE);
                        }
                        // Set inside the loop, so it is true once any slot has been processed.
                        hasLoadedMaterials = true;
                        LogUtils2.log(logTag, hasLoadedMaterials + "aaaaaaaaaaaaaaa");
                    }

                }

                @Override
                public void onFailure() {
                }
            });
        } else {
            // Posting defers the load until after the list has laid out its rows, so getChildAt
            // can return row views.
            materialList.post(new Runnable() {
                @Override
                public void run() {
                    // Loads only when every category row exists as a child; if the counts differ,
                    // the draft is not shown at all.
                    if(materialNames.length == materialList.getChildCount()) {
                        MaterialsBean result = null;
                        try {
                            result = new DbHelper(getApplication()).getDbManager()
                                    .selector(MaterialsBean.class).where("id","=",recordId).findFirst();
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        if (result != null) {
                            // For a stored leading of "42@%Name", index 1 gives "Name".
                            leaderText.setText(result.getLeading().split("@%")[1]);
                            dateText.setText(DateFormatUtil.formatDateTime(Integer.parseInt(result.getTime())));
                            for(int i =0;i<materialNames.length;i++){
                                LogUtils2.log(logTag, materialList.getChildCount()+"11111"+i);
                                // No null check is needed here because the count check above
                                // guarantees a child for each index.
                                materialSumViews[i] = (TextView) materialList.getChildAt(i).findViewById(R.id.txt_addmaterial_sum);
                            }
                            materials[0] = result.getThreeDxiaorongdaoguan();
                            materials[1] = result.getHuanfeijingmaidaoguan();
                            materials[2] = result.getTenjibiaoce();
                            materials[3] = result.getFourjibiaoce();
                            materials[4] = result.getTibiaocankaodianji();
                            materials[5] = result.getQita();
                            for(int i=0;i<materials.length;i++) {
                                materialSumViews[i].setText(formatAddedTotal(materials[i]));
                                materialSumViews[i].setVisibility(View.VISIBLE);
                                hasLoadedMaterials = true;
                                LogUtils2.log(logTag, hasLoadedMaterials + "aaaaaaaaaaaaaaa");
                            }
                            // Copying the draft into the field makes the back button return this
                            // loaded draft to the caller.
                            serverBean.setToken(token);
                            serverBean.setIdylRecord(recordId);
                            serverBean.setLeading(result.getLeading());
                            serverBean.setTime(result.getTime());
                            serverBean.setThreeDxiaorongdaoguan(result.getThreeDxiaorongdaoguan());
                            serverBean.setFourjibiaoce(result.getFourjibiaoce());
                            serverBean.setHuanfeijingmaidaoguan(result.getHuanfeijingmaidaoguan());
                            serverBean.setTenjibiaoce(result.getTenjibiaoce());
                            serverBean.setQita(result.getQita());
                            serverBean.setTibiaocankaodianji(result.getTibiaocankaodianji());

                        }
                    }
                }
            });

        }

    }


    ArrayList<String> hospitalNames;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null intent, such as from a screen closed without a result, is ignored.
        if (data != null) {

            // Matches only the row last opened in edit mode with an OK result.
            if (requestCode == itemRequestCode && resultCode == RESULT_OK) {
                int total = data.getIntExtra("total", 0);
                String requestMaterials = data.getStringExtra("requestMaterials");

                LogUtils2.log(logTag, String.valueOf(materialList.getChildAt(itemRequestCode))+"-o-");
                if (materialList.getChildAt(itemRequestCode) != null) {
                    TextView textView = (TextView) materialList.getChildAt(itemRequestCode).findViewById(R.id.txt_addmaterial_sum);
                    // A total of 0 leaves the row's label as it was.
                    if (total > 0) {
                        textView.setText("已添加" + total + "根");
                        textView.setVisibility(View.VISIBLE);
                    }
                }

                // The slot is replaced even when the returned string is null, which clears it.
                materials[itemRequestCode] = requestMaterials;
                LogUtils2.log(logTag, requestMaterials+"55455545454");




            }
            // Matches when the doctor screen finishes with result code 1001; the name and id are
            // kept for this screen.
            if (docRequestCode == resultCode) {
                docText.setText(data.getStringExtra("docname"));
                docName = data.getStringExtra("docname");
                docId = data.getStringExtra("docid");
            }


            // Request code 102 is only logged; nothing on screen changes.
            if (requestCode == 102) {
                LogUtils2.log(logTag, data.getStringExtra("icon_hospital")+"3565464641654651");

            }

        }
    }

    /**
     * Sums the counts inside an encoded material string and returns a label such as "已添加5根". Null,
     * empty or the text "null" give an empty label.
     */
    static String formatAddedTotal(String source) {
        String totalText = "";
        if(source !=null && !source.equals("") && !source.equals("null")) {
            String[] items = source.split("@%");
            int total = 0;
            // Items are taken in groups of three after splitting on "@%", and the count is the
            // second item of each group at index 1, 4, 7 and so on. For example "a@%2@%x@%b@%3@%y"
            // splits into six items, adds items 1 and 4 to get 5, and returns "已添加5根". A
            // non-numeric count throws NumberFormatException.
            for(int i=1;i<items.length;i+=3) {
                if(items[i] == null) {
                    break;
                }
                total+= Integer.parseInt(items[i]);
            }
            totalText = "已添加"+total+"根";
        }
        return totalText;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Picks up a hospital chosen in ChooseProvincesActivity; an empty defaultText leaves the
        // current hospital text alone.
        if (!AppConfig.defaultText.equals("")) {
            hospitalText.setText(AppConfig.defaultText);
        }
    }
}
