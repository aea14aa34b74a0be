/*
 * Shows YlPicBean pictures in a grid of square cells, loading each one's server path with Glide.
 * The cell size depends on how many pictures the list holds: the full padded display width for
 * one, half of it for two, and a third for three or more. The path is handled as in
 * ImageListAdapter: local storage or Glide disk cache paths load directly, and anything else is
 * appended to AppConfig.imageBaseUrl.
 */
package org.talvetra.healthdoctor.patientcase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.config.AppConfig;
import org.talvetra.healthdoctor.data.database.bean.YlPicBean;
import org.talvetra.healthdoctor.patientcase.util.DisplayUtil;
import org.talvetra.healthdoctor.utils.LogUtil;

public final class PicListAdapter extends BaseAdapter {
    private Context context ;
    /**
     * Kept by reference. Its size sets the cell size of every row, not just the current one.
     */
    private List<YlPicBean> picBeans ;
    private String currentPath ;

    public PicListAdapter(List<YlPicBean> list, Context context) {
        picBeans = list ;
        this.context = context ;
    }

    @Override
    public final int getCount() {
        //数量
        return picBeans.size();
    }

    @Override
    public final Object getItem(int position) {
        //取的是第几个
        return picBeans.get(position);
    }

    @Override
    public final long getItemId(int position) {
        //返回id
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ImageView img;

        // Only stays 0 for an empty list, and then no row is bound.
        int spinnerPadding = 0;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.phone_ask_item, null);
            img = (ImageView) convertView.findViewById(R.id.img_icon);
            convertView.setTag(img);

        } else {
            img = (ImageView) convertView.getTag();
        }
        // one, two or three images per row depending on how many pictures there are
        if (picBeans.size()==1) {
            spinnerPadding = (int) DisplayUtil.getPaddingPx(context);
            final int widthPixels;
            widthPixels = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();


            // For example, with width 1080 and density 3 the image is (1080-120) = 960 pixels
            // square.
            img.setLayoutParams(new LinearLayout.LayoutParams(widthPixels - spinnerPadding, widthPixels - spinnerPadding));
        }else if (picBeans.size()==2){
            spinnerPadding = (int) DisplayUtil.getPaddingPx(context);
            final int widthPixels;
            widthPixels = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();


            // For example, (1080-120)/2 gives 480-pixel squares; the integer division drops any
            // odd pixel.
            img.setLayoutParams(new LinearLayout.LayoutParams((widthPixels - spinnerPadding)/2, (widthPixels - spinnerPadding)/2));
        }else if (picBeans.size()>=3){
            spinnerPadding = (int) DisplayUtil.getPaddingPx(context);
            final int widthPixels;
            widthPixels = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();


            // For example, (1080-120)/3 gives 320-pixel squares; four or more pictures use the
            // same size.
            img.setLayoutParams(new LinearLayout.LayoutParams((widthPixels - spinnerPadding)/3, (widthPixels - spinnerPadding)/3));
        }


        // Despite the getter's name, this value may be a local path; the prefix test below
        // decides. It must be non-null, or the contains call throws.
        currentPath = picBeans.get(position).getServerPath() ;

        if (currentPath.contains("/storage/emulated/0") || currentPath.contains("image_manager_disk_cache")) {
            Glide.with(context).load(currentPath).into(img);
            LogUtil.info("info","exists:" + new File(currentPath).exists());
        } else {
            new StringBuilder().append(AppConfig.imageBaseUrl).append(currentPath);
            // A relative server path is joined directly to the base URL.
            Glide.with(context).load(AppConfig.imageBaseUrl + currentPath).into(img);
        }


        return convertView ;
    }
}
