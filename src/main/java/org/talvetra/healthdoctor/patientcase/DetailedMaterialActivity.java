/*
 * Edits the consumable materials attached to one case. The user picks a material type, a size
 * option and a count, and each addition is stored in the local MaterialCacheDao cache under the
 * case id and shown in a ListView. onCreate reads the case id from the intent and loads the cached
 * entries. It then builds the views and the row list in initViews and creates the adapter over
 * that same materialItems list, so changing the list and calling notifyDataSetChanged keeps the
 * screen in step. Leaving through either title bar area returns the summed quantity, the incoming
 * material string and the case id. Review mode hides the input area, the save area and the delete
 * buttons.
 */
package org.talvetra.healthdoctor.patientcase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.base.BaseActionBarActivity;
import org.talvetra.healthdoctor.bean.MaterialListBean;
import org.talvetra.healthdoctor.data.database.MaterialCacheDao;
import org.talvetra.healthdoctor.data.database.MaterialListDao;
import org.talvetra.healthdoctor.data.database.bean.MaterialCachBean;
import org.talvetra.healthdoctor.patientcase.customview.SingleChooseLayout;
import org.talvetra.healthdoctor.utils.LogUtils2;

public class DetailedMaterialActivity extends BaseActionBarActivity {

    /**
     * Set from the isreview extra; true gives a read-only view of the cached materials.
     */
    private boolean isReview;
    /**
     * Case id from the id extra, -1 when absent; it keys the cache rows and is also the parent id
     * used to look up the material types.
     */
    int caseId;

    MaterialListDao materialListDao;
    MaterialCacheDao materialCacheDao;
    /**
     * Top-level material types for this case, index-aligned with materialNames and with the
     * chooser's items.
     */
    List<MaterialListBean> materialList;
    /**
     * Rows backing the adapter; each map holds name, sum, beizhu, namePid and typeId as strings,
     * and the adapter is built on this same list instance.
     */
    List<Map<String, String>> materialItems;
    private List<MaterialCachBean> cachedMaterials;

    String[] materialNames;

    MaterialAdapter adapter;
    private Button addButton;
    ListView listView;
    String tag10 = getClass().getSimpleName();
    SingleChooseLayout materialChooser;
    private LinearLayout detailLayout;

    private RadioGroup remarkGroup;
    /**
     * 1 or 2, set by the radio group; it picks whether the child named 1号 or 2号 supplies the
     * typeId.
     */
    int remarkType = 1;
    /**
     * Incoming material extra, passed back unchanged in the result and stored on each cache row.
     */
    String requestMaterials;
    private boolean isDraftBox;
    private MaterialAdapter.OnDeleteListener deleteListener;

    private ImageView addImage;
    private ImageView subImage;
    /**
     * Count set with the plus and minus icons and mirrored in numberText; it never goes below zero
     * and is not reset after an add.
     */
    private int materialCount;
    TextView numberText;

    private String requestMaterialsBackup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detailedmaterial_layout);
        materialListDao = new MaterialListDao(getApplication());
        materialCacheDao = new MaterialCacheDao(getApplication());
        isReview = getIntent().getBooleanExtra("isreview", false);
        requestMaterials = getIntent().getStringExtra("material");
        getIntent().getStringExtra("rid");
        isDraftBox = getIntent().getBooleanExtra("isDraftBox", false);
        caseId = getIntent().getIntExtra("id", -1);
        cachedMaterials = new ArrayList<MaterialCachBean>();
        // Must run before initViews, which turns these cached rows into materialItems; the case id
        // is passed as a string.
        cachedMaterials = materialCacheDao.findById(caseId + "");

        initViews();


        // Removes the cache row by typeId and the list row by position, then posts a scroll so it
        // runs after the list has been laid out again.
        deleteListener = new MaterialAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int position, String typeId) {
                materialCacheDao.deleteByTypeId(typeId);
                DetailedMaterialActivity.this.materialItems.remove(position);
                adapter.notifyDataSetChanged();
                listView.post(new ListScrollToBottom(DetailedMaterialActivity.this));
            }
        };

        // The adapter is created only after initViews, because materialItems is built there.
        if (isReview) {
            detailLayout.setVisibility(View.GONE);
            hideRightArea();
            adapter = new MaterialAdapter(this, materialItems);
            adapter.showDelete = false;
        } else {
            adapter = new MaterialAdapter(this, materialItems);
            adapter.owner = deleteListener;
        }

        listView.setAdapter(adapter);

        addButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogUtils2.log(tag10, materialChooser.getResultStr() + "===+===");
                //检查耗材是否已选中
                if (!materialChooser.getResultStr().substring(1).contains("1")) {
                    Toast.makeText(DetailedMaterialActivity.this, "请选择材料", Toast.LENGTH_SHORT).show();
                    return;
                }
                //如果耗材数量为0，则不允许提交
                if (Integer.parseInt(numberText.getText().toString()) == 0) {
                    Toast.makeText(DetailedMaterialActivity.this, "所选材料数量不能为零", Toast.LENGTH_SHORT).show();
                    return;
                }
                // For example, a result whose tail is 0010 gives index 2, so pid is the id of
                // materialList.get(2).
                String pid = materialList.get(materialChooser.getResultStr().substring(1).indexOf("1")).getId();

                // The children of the chosen material are its size options, and their names decide
                // the typeId.
                List<MaterialListBean> meterialLists = materialListDao.findByPid(pid);
                String typeId = "";
                //判断是否是用户选中的型号
                if (remarkType == 1) {

                    for (int i = 0; i < meterialLists.size(); i++) {
                        if (meterialLists.get(i).getName().equals("1号")) {
                            typeId = meterialLists.get(i).getId();
                        }
                    }
                } else {

                    for (int i = 0; i < meterialLists.size(); i++) {
                        if (meterialLists.get(i).getName().equals("2号")) {
                            typeId = meterialLists.get(i).getId();
                        }
                    }
                }

                Map<String, String> item = new Hashtable<String, String>();
                int intexOfPosition = materialChooser.getResultStr().substring(1).indexOf("1");
                String name = materialNames[intexOfPosition];

                String sum = numberText.getText().toString();

                // An existing cache row for this typeId means the same option was added before, so
                // the new count is added on top: cached 3 plus chosen 2 stores 5.
                MaterialCachBean cachBean = materialCacheDao.findByTypeId(typeId);

                if (cachBean != null) {
                    int sum1 = Integer.parseInt(cachBean.getSum());
                    int sum2 = Integer.parseInt(sum);
                    sum = "" + (sum1 + sum2);
                }


                item.put("name", name);
                item.put("sum", sum);
                item.put("beizhu", remarkType + "");
                item.put("namePid", pid);
                item.put("typeId", typeId);

                MaterialCachBean materialCachBean = new MaterialCachBean();
                materialCachBean.setBeizhu(remarkType + "");
                materialCachBean.setTypeId(typeId + "");
                materialCachBean.setName(name);
                materialCachBean.setId(caseId + "");
                materialCachBean.setPid(pid);
                materialCachBean.setSum(sum);
                materialCachBean.setFitstName(requestMaterials);

                // The merged sum is stored, so the cache row and the list row carry the same
                // running total.
                materialCacheDao.save(materialCachBean);
                int index = -1;
                //检查是否是重复添加
                for (int i = 0; i < materialItems.size(); i++) {
                    if (materialItems.get(i).get("typeId").equals(typeId)) {
                        index = i;
                    }//end if判断是否是重复
                }
                //当材料重复添加时，执行替换操作
                if (index != -1) {
                    materialItems.add(index, item);
                    materialItems.remove(index + 1);
                } else {
                    materialItems.add(item);
                }
                adapter.notifyDataSetChanged();
                // Posted so the scroll happens after the list has been laid out with the new row
                // count.
                listView.post(new ListScrollToBottom(DetailedMaterialActivity.this));
            }
        });
    }

    private void initViews() {
        detailLayout = (LinearLayout) findViewById(R.id.layout_detailed);
        addButton = (Button) findViewById(R.id.button_detailedmaterial_tianjia);
        materialChooser = (SingleChooseLayout) findViewById(R.id.singlechoose_detailed_material_doctor);
        materialChooser.setTipName("名称");
        listView = (ListView) findViewById(R.id.listview_material);
        materialCount = 0;
        addImage = (ImageView) findViewById(R.id.img_add_materials);
        subImage = (ImageView) findViewById(R.id.img_sub_materials);
        numberText = (TextView) findViewById(R.id.txt_number_of_materials);

        addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialCount++;
                numberText.setText("" + materialCount);
            }
        });

        subImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count stops at zero; a further tap only shows a toast.
                if (materialCount > 0) {
                    materialCount--;
                    numberText.setText("" + materialCount);
                } else {
                    Toast.makeText(DetailedMaterialActivity.this, "数量不能小于0", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Each cached row becomes a list row with the same five keys the add handler writes, so
        // both kinds of row are read the same way.
        materialItems = new ArrayList<Map<String, String>>();
        if (cachedMaterials != null && cachedMaterials.size() != 0) {
            for (MaterialCachBean cashBean : cachedMaterials) {
                Map<String, String> item = new HashMap<String, String>();
                item.put("name", cashBean.getName());
                item.put("sum", cashBean.getSum());
                item.put("beizhu", cashBean.getBeizhu());
                item.put("namePid", cashBean.getPid());
                item.put("typeId", cashBean.getTypeId());
                materialItems.add(item);
            }
        }

//        添加顶部标题;
        setTitleText("耗材详情");
        rightIconText.setText("保存");
        rightIconText.setTextSize(16.0f);
        // Save sums every row's sum as an integer (rows of 3 and 5 give 8) and returns it with
        // requestMaterials and the case id as RESULT_OK.
        rightArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int totalPrice = 0;
                for (int i = 0; i < materialItems.size(); i++) {
                    totalPrice = totalPrice + Integer.parseInt(materialItems.get(i).get("sum"));
                }
                Intent intent = new Intent();
                intent.putExtra("total", totalPrice);
                intent.putExtra("requestMaterials", requestMaterials);
                intent.putExtra("id", caseId);
                setResult(Activity.RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        });
        // The back area returns the same result as save, so leaving this way also reports the
        // total.
        getLeftArea().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int totalPrice = 0;
                for (int i = 0; i < materialItems.size(); i++) {
                    totalPrice = totalPrice + Integer.parseInt(materialItems.get(i).get("sum"));
                }
                Intent intent = new Intent();
                intent.putExtra("total", totalPrice);
                intent.putExtra("requestMaterials", requestMaterials);
                intent.putExtra("id", caseId);
                setResult(Activity.RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        });

        // Top-level types are the rows whose pid is the case id; a NullPointerException during the
        // lookup leaves an empty type list and an empty chooser.
        try {
            requestMaterialsBackup = requestMaterials;
            materialList = materialListDao.findByPid(caseId + "");
            String[] names = new String[materialList.size()];
            for (int i = 0; i < materialList.size(); i++) {
                names[i] = materialList.get(i).getName();
            }
            materialNames = names;
        } catch (NullPointerException e) {
            e.printStackTrace();
            materialList = new ArrayList<MaterialListBean>();
            materialNames = new String[0];
        }

        // The chooser's item positions match materialList, which the add handler relies on when it
        // indexes by the flag position.
        materialChooser.setItemData(toList(materialNames));

        remarkGroup = (RadioGroup) findViewById(R.id.radiogroup_beizhu);

        // Only the two known buttons change remarkType; any other id leaves it as it was, starting
        // at 1.
        remarkGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radiobutton_1) {
                    remarkType = 1;
                } else if (checkedId == R.id.radiobutton_2) {
                    remarkType = 2;
                }
            }
        });
    }

    /**
     * Copies the array into a new ArrayList in the same order; an empty array gives an empty list.
     */
    private static List<String> toList(String[] strs) {
        List<String> list = new ArrayList<String>();
        for (String s : strs) {
            list.add(s);
        }
        return list;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
        return false;
    }
}
