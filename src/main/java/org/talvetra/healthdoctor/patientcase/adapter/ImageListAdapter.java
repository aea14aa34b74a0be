/*
 * Shows a list of image path strings as square images loaded with Glide. Each side is the display
 * width minus the 40dp padding from DisplayUtil. Paths containing the device storage prefix or
 * Glide's disk cache folder name load as they are. All other paths are appended to
 * AppConfig.imageBaseUrl.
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
import org.talvetra.healthdoctor.patientcase.util.DisplayUtil;
import org.talvetra.healthdoctor.utils.LogUtil;

public final class ImageListAdapter extends BaseAdapter {
    private Context context ;
    private List<String> paths ;
    /**
     * Overwritten on each getView call, so it only ever holds the path of the row bound last.
     */
    private String currentPath ;

    public ImageListAdapter(List<String> list, Context context) {
        paths = list ;
        this.context = context ;
    }

    @Override
    public final int getCount() {
        //数量
        return paths.size();
    }

    @Override
    public final Object getItem(int position) {
        //取的是第几个
        return paths.get(position);
    }

    @Override
    public final long getItemId(int position) {
        //返回id
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ImageView img ;
        // The tag holds the ImageView itself, since it is the only child the row needs.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.img_ly,null) ;
            img = (ImageView) convertView.findViewById(R.id.img_icon) ;
            convertView.setTag(img);
        } else {
            img = (ImageView)convertView.getTag();
        }

        final int widthPixels = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() ;
        int padPx = (int)DisplayUtil.getPaddingPx(context);

        // For example, on a 1080px-wide display with density 3 the padding is 120, giving a 960 by
        // 960 image.
        img.setLayoutParams(new LinearLayout.LayoutParams(widthPixels - padPx, widthPixels - padPx));

        currentPath = paths.get(position) ;

        // local or cached files load directly, anything else is relative to the server
        if (currentPath.contains("/storage/emulated/0") || currentPath.contains("image_manager_disk_cache")) {
            Glide.with(context).load(currentPath).into(img);
            // Logs whether the file exists; Glide loads it either way.
            LogUtil.info("info","exists:" + new File(currentPath).exists());
        } else {
            // This is plain string joining, so the path separator must come from either the base
            // URL or the path.
            Glide.with(context).load(AppConfig.imageBaseUrl + currentPath).into(img);
        }


        return convertView ;
    }
}
