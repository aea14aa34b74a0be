/*
 * Lists the hospital names passed in the "list" string-array extra. When one is tapped, it returns
 * that name to the caller as the "icon_hospital" extra with result code 102, then finishes with a
 * left-to-right slide animation.
 */
package org.talvetra.healthdoctor.patientcase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.base.BaseActionBarActivity;
import org.talvetra.healthdoctor.widget.lib.BounceListView;

public class HospitalListActivity extends BaseActionBarActivity {
    private ArrayList<String> hospitalNames;
    private HospitalListAdapter adapter;
    private BounceListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_list);
        hospitalNames = new ArrayList<>();
        // This replaces the list created on the line above. If the "list" extra is absent,
        // getStringArrayListExtra returns null, and hospitalNames becomes null.
        hospitalNames = getIntent().getStringArrayListExtra("list");
        setTitleText("医院列表");
        listView = (BounceListView) findViewById(R.id.listview_hospital_list);
        adapter = new HospitalListAdapter(this, hospitalNames);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //带着结果返回到AddMaterialActivity。
                Intent intent = new Intent(HospitalListActivity.this, AddMaterialActivity.class);
                // The tapped position indexes hospitalNames directly because the adapter was built
                // from the same list.
                intent.putExtra("icon_hospital", hospitalNames.get(position));
                // The caller must check for result code 102 to read the chosen hospital name.
                setResult(102, intent);
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        });
    }
}
