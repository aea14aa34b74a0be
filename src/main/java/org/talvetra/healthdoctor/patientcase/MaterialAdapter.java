/*
 * Builds one row for each map in the list, reading the keys "name", "beizhu", "sum" and "typeId".
 * The public showDelete flag shows or hides the delete view on every row the next time rows are
 * drawn. The public owner receives each delete tap; the adapter itself never removes an item.
 */
package org.talvetra.healthdoctor.patientcase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.talvetra.healthdoctor.R;

/**
 * Rows of DetailedMaterialActivity: material name, model ("beizhu" 1 or 2 shown as 1号/2号) and
 * count. It shows the caller's list object, so the caller changes the list and notifies. The
 * delete button hands the row's position and type id to the owner.
 */
public final class MaterialAdapter extends BaseAdapter {

    /**
     * position is the row index when the row was last drawn; typeId is that map's "typeId" value,
     * or null if the key is missing.
     */
    public interface OnDeleteListener {
        void onDelete(int position, String typeId);
    }

    private final LayoutInflater inflater;
    private final List<Map<String, String>> items;
    /**
     * Read in getView, so a change reaches rows already on screen only after notifyDataSetChanged.
     */
    public boolean showDelete = true;
    /**
     * When owner is null, delete taps do nothing.
     */
    public OnDeleteListener owner;

    public MaterialAdapter(Context context, List<Map<String, String>> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against parent without attaching lets the row keep layout params that suit
            // the list.
            convertView = inflater.inflate(R.layout.item_detailed_material, parent, false);
        }
        // Model and count are plain concatenation: "beizhu" "2" shows as "2号", "sum" "5" as "5根",
        // and a missing key shows as "null号" or "null根".
        final Map<String, String> item = items.get(position);
        ((TextView) convertView.findViewById(R.id.txt_detailed_material_name)).setText(item.get("name"));
        ((TextView) convertView.findViewById(R.id.txt_detailed_material_type)).setText(item.get("beizhu") + "号");
        ((TextView) convertView.findViewById(R.id.txt_detailed_material_sum)).setText(item.get("sum") + "根");
        View deleteView = convertView.findViewById(R.id.txt_detailed_material_delete);
        deleteView.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        // The listener is set again on every call because rows are recycled; it captures the
        // position and map of the row drawn now.
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (owner != null) {
                    // The list is not changed here; removing the row and notifying is up to the
                    // owner.
                    owner.onDelete(position, item.get("typeId"));
                }
            }
        });
        return convertView;
    }
}
