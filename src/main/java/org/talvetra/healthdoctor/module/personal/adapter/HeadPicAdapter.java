/*
 * Shows the avatars of doctors picked in AddDoctorAdapter as RecyclerView items. It holds no data
 * of its own: the item count and each image come from the static AddDoctorAdapter.headPics list.
 * Each path is appended to AppConfig.imageBaseUrl and loaded with Universal Image Loader. After
 * that list grows, the owner has to notify this adapter before the new avatars appear.
 */
package org.talvetra.healthdoctor.module.personal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.config.AppConfig;
import org.talvetra.healthdoctor.utils.LogUtils2;

public final class HeadPicAdapter extends RecyclerView.Adapter{
        private Context context;


        public HeadPicAdapter(Context context) {
            this.context = context;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            HeadPicViewHolder viewHolder = (HeadPicViewHolder) holder;
            // position comes from a range bounded by getItemCount, which reads the same list's
            // size, so this get stays in range as long as the list does not shrink between count
            // and bind.
            ImageLoader.getInstance().displayImage(AppConfig.imageBaseUrl + AddDoctorAdapter.headPics.get(position), viewHolder.avatar);
            LogUtils2.log("tag：",AddDoctorAdapter.headPics.get(position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The view is inflated with a null parent, so the root layout params declared in the
            // item XML are not applied.
            View view = View.inflate(context, R.layout.recycler_adpter_item, null);
            HeadPicViewHolder viewHolder = new HeadPicViewHolder(view);
            viewHolder.avatar = (ImageView)view.findViewById(R.id.img_recyclerView);
            return viewHolder;
        }

        @Override
        public int getItemCount() {
            // Zero items are reported while the shared list is null.
            return  AddDoctorAdapter.headPics == null ? 0 : AddDoctorAdapter.headPics.size();
        }


    public final class HeadPicViewHolder extends RecyclerView.ViewHolder {

        ImageView avatar;

        public HeadPicViewHolder(View itemView) {
            super(itemView);
        }
    }
}
