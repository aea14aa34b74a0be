/*
 * Binds doctor entries into patient_case_item rows: the name, the hospital name, and a headpic
 * image that Glide loads and caches on disk. CommonAdapter creates the holders, and this class
 * only fills them.
 */
package org.talvetra.healthdoctor.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.config.AppConfig;
import org.talvetra.healthdoctor.domainbean.DoctorDefaultBean;
import org.talvetra.healthdoctor.utils.LogUtils2;

/**
 * Extends the raw CommonAdapter, so items arrive as Object and are cast to DoctorDefaultBean.
 */
public final class PatientCaseAdapter2 extends CommonAdapter {

    /**
     * Kept for Glide, which needs a Context for each load.
     */
    private Context context2;

    @Override
    protected final void bindViewHolder(BaseViewHolder2 viewHolder,Object item) {

        // A wrong item type throws here, outside the try block below.
        DoctorDefaultBean doctorDefaultBean= (DoctorDefaultBean) item;
        viewHolder.setText2(R.id.textview_patient_case_item_name,doctorDefaultBean.name);
        viewHolder.setText2(R.id.textview_patient_case_item_type,doctorDefaultBean.hospitalName);
        // Only the avatar lookup and load are guarded. Any exception is logged with the inherited
        // tag, and the text fields already set stay set.
        try{

            ImageView iv_paient_pic= viewHolder.findView(R.id.img_paitentcase_paitenticon);

            // DiskCacheStrategy.ALL caches both the original image and the resized result, so
            // later bindings of the same headpic avoid refetching.
            Glide.with(context2).load(
                    AppConfig.imageBaseUrl+doctorDefaultBean.headpic).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(iv_paient_pic);
        }
        catch (Exception e) {
            LogUtils2.log(tag,e.toString());
        }

    }

    public PatientCaseAdapter2(Context context) {
        // Uses the constructor without data, so the adapter starts with no items.
        super(context, R.layout.patient_case_item);
        context2=context;
    }
}
