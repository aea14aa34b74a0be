/*
 * Shows each hospital name string in the txt_hospital TextView of hospital_list_item. It reuses
 * recycled rows through a holder stored in each row's tag.
 */
package org.talvetra.healthdoctor.patientcase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.talvetra.healthdoctor.R;

public final class HospitalListAdapter extends ArrayAdapter<String> {
    private ArrayList<String> hospitals;
    private int layoutId = R.layout.hospital_list_item;

    /**
     * The same list backs ArrayAdapter's count and this class's getView lookup, so both index the
     * same items.
     */
    public HospitalListAdapter(Context context, ArrayList<String> hospitals) {
        super(context, R.layout.hospital_list_item, hospitals);
        this.hospitals = hospitals;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        HospitalViewHolder holder;
        String item = hospitals.get(position);

        if (convertView == null) {
            holder = new HospitalViewHolder();
            // Inflating with a null parent means no layout params come from the ListView during
            // inflation.
            convertView = LayoutInflater.from(getContext()).inflate(layoutId, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.txt_hospital);
            convertView.setTag(holder);
        } else {
            // Every row inflated above gets a holder tag, so a recycled row always yields one
            // here.
            holder = (HospitalListAdapter.HospitalViewHolder) convertView.getTag();
        }

        holder.nameView.setText(item);

        return convertView;
    }

    public final class HospitalViewHolder {
        TextView nameView;
    }
}
