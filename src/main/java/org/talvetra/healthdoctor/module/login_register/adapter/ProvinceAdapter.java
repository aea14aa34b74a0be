/*
 * Binds each ProvinceBean to the provicne_item row, showing the value of getCname() in the
 * province_name text view.
 */
package org.talvetra.healthdoctor.module.login_register.adapter;

import android.content.Context;

import java.util.List;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.adapter.BaseViewHolder2;
import org.talvetra.healthdoctor.adapter.CommonAdapter;
import org.talvetra.healthdoctor.domainbean.ProvinceBean;

public final class ProvinceAdapter extends CommonAdapter {
    @Override
    protected void bindViewHolder(BaseViewHolder2 holder, Object item) {
        // CommonAdapter passes items as Object, so this cast relies on the constructor's list
        // holding only ProvinceBean values.
        holder.setText2(R.id.province_name,((ProvinceBean) item).getCname());
    }

    public ProvinceAdapter(Context context,List<ProvinceBean> data){
        super(context,R.layout.provicne_item,data);
    }
}
