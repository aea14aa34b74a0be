/*
 * Lists MaterialNameBean items, showing each material name and, when its sum is non-zero, a count
 * line. Items are read straight from the list given to the constructor, and rows reuse a holder
 * kept in each row's tag.
 */
package org.talvetra.healthdoctor.patientcase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.android.tpush.XGPushManager;

import java.util.List;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.bean.MaterialNameBean;

public final class MaterialListAdapter extends BaseAdapter {
    private List<MaterialNameBean> materials;
    private LayoutInflater inflater;
    private int layoutId = R.layout.listview_material;


    public MaterialListAdapter(Context context, List<MaterialNameBean> materials) {
        this.materials = materials;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return materials.size();
    }

    @Override
    public final Object getItem(int i) {
        return materials.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // Ids are positions, so they are not stable when the list changes.
        return i;
    }

    @Override
    public final View getView(int i, View convertView, ViewGroup viewGroup) {
        MaterialViewHolder holder;
        MaterialNameBean item = materials.get(i);

        if (convertView == null) {
            holder = new MaterialViewHolder();
            // Rows are inflated from the context returned by XGPushManager.getContext(), not from
            // the constructor's context.
            convertView = LayoutInflater.from(XGPushManager.getContext()).inflate(layoutId, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.txt_addmaterial_name_of_material);
            holder.sumView = (TextView) convertView.findViewById(R.id.txt_addmaterial_sum);
            convertView.setTag(holder);
        } else {
            holder = (MaterialListAdapter.MaterialViewHolder) convertView.getTag();
        }

        holder.nameView.setText(item.material);
        // A non-zero sum shows a count line; for example, sum 3 gives "已添加3根", and a negative sum
        // is shown the same way. VISIBLE must be set again because a recycled row may have had
        // this view hidden.
        if (item.sum != 0) {
            holder.sumView.setText("已添加" + item.sum + "根");
            holder.sumView.setVisibility(View.VISIBLE);
        } else
            holder.sumView.setVisibility(View.GONE);

        return convertView;
    }

    public final class MaterialViewHolder {
        public TextView nameView;
        public TextView sumView;
    }
}
