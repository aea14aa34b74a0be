/*
 * Binds each SearchHospitalBean to the provicne_item row that the province list also uses, showing
 * hospitalName in the province_name text view.
 */
package org.talvetra.healthdoctor.module.login_register.adapter;

import android.content.Context;

import java.util.List;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.adapter.BaseViewHolder2;
import org.talvetra.healthdoctor.adapter.CommonAdapter;
import org.talvetra.healthdoctor.domainbean.SearchHospitalBean;

public final class HospitalAdapter extends CommonAdapter {
    public HospitalAdapter(Context context, List<SearchHospitalBean> data) {
        super(context, R.layout.provicne_item, data);
    }
    @Override
    protected void bindViewHolder(BaseViewHolder2 holder, Object item) {
        // Reads the hospitalName field rather than name; an item of any other type fails the cast
        // with ClassCastException.
        holder.setText2(R.id.province_name,((SearchHospitalBean) item).hospitalName);
    }
}
