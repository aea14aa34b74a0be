/*
 * Binds YlPicBean items from a DataSource into rows that CommonAdapter hands to bindViewHolder.
 * Each row joins its non-empty tags into one caption and hides the caption row when there are
 * none. The picture loads into a Fresco SimpleDraweeView, from the local file when a local path is
 * set, otherwise from AppConfig.imageBaseUrl followed by the server path.
 */
package org.talvetra.healthdoctor.patientcase;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.adapter.BaseViewHolder2;
import org.talvetra.healthdoctor.adapter.CommonAdapter;
import org.talvetra.healthdoctor.adapter.DataSource;
import org.talvetra.healthdoctor.config.AppConfig;
import org.talvetra.healthdoctor.data.database.bean.YlPicBean;
import org.talvetra.healthdoctor.utils.LogUtils2;

public final class ImageDataAdapter extends CommonAdapter {
    private com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
    private GenericDraweeHierarchyBuilder hierarchyBuilder;
    /**
     * Holds whichever holder was bound last; each bind overwrites it.
     */
    private BaseViewHolder2 holder;
    private String logTag = getClass().getSimpleName();


    public ImageDataAdapter(Context context, DataSource dataSource) {
        super(context, dataSource);
        LogUtils2.log(logTag, "ImageDataAdapter Constructor: " + context.toString());

        displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_blue).showImageForEmptyUri(R.drawable.bg_blue)
                .showImageOnFail(R.drawable.bg_blue).cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.ARGB_8888).resetViewBeforeLoading(true).build();

        // One builder is shared by all rows; each bind sets its options again and builds a new
        // hierarchy from it.
        hierarchyBuilder = new GenericDraweeHierarchyBuilder(null);
    }

    @Override
    protected final void bindViewHolder(BaseViewHolder2 headHolder, Object object) {
        final YlPicBean item = (YlPicBean) object;

        holder = headHolder;
        // Each row gets its own hierarchy and its own ProgressBarDrawable. The 300 ms fade applies
        // when the image arrives.
        GenericDraweeHierarchy hierarchy =
                hierarchyBuilder
                        .setFadeDuration(300)
                        .setProgressBarImage(new ProgressBarDrawable())
                        .build();
        // Null and empty tags are skipped and each kept tag gets a trailing "、". For example, tag1
        // "A", tag2 "" and tag3 "B" give "A、B、", which the substring below trims to "A、B".
        StringBuilder sb = new StringBuilder();
        if (item.getTag1() != null && !item.getTag1().equals("")) {
            sb.append(item.getTag1() + "、");
        }
        if (item.getTag2() != null && !item.getTag2().equals("")) {
            sb.append(item.getTag2() + "、");
        }
        if (item.getTag3() != null && !item.getTag3().equals("")) {
            sb.append(item.getTag3() + "、");
        }
        if (item.getTag4() != null && !item.getTag4().equals("")) {
            sb.append(item.getTag4() + "、");
        }
        if (item.getTag5() != null && !item.getTag5().equals("")) {
            sb.append(item.getTag5() + "、");
        }

        // With no tags the tag row is hidden (and shown again for a recycled row with tags). The
        // substring below then throws for length -1, is caught, and the text is left unchanged.
        headHolder.convertView.findViewById(R.id.rl_mark).setVisibility(sb.length() == 0 ? View.GONE : View.VISIBLE);
        try {
            // Drop the trailing separator
            headHolder.setText2(R.id.txt_tags, sb.
                    toString().substring(0, sb.length() - 1));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The cast requires the view returned by the holder to be a SimpleDraweeView.
        SimpleDraweeView draweeView = (SimpleDraweeView) headHolder.getCameraInfoView();
        draweeView.setHierarchy(hierarchy);

        LogUtils2.log(logTag, "getLocalPath: " + item.getLocalPath());
        if (!TextUtils.isEmpty(item.getLocalPath())) {
            LogUtils2.log(logTag, "item.getLocalPath(): " + item.getLocalPath());
            draweeView.setImageURI(Uri.parse("file://" + item.getLocalPath()));
        } else
            draweeView.setImageURI(Uri.parse(AppConfig.imageBaseUrl + item.getServerPath()));


    }
}
