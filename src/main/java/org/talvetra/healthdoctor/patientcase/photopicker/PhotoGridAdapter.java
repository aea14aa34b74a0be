/*
 * Fills a three-column photo grid from a media cursor whose column 1 holds a file path. newView
 * builds a square cell once and caches its views in a holder, and bindView runs on every reuse.
 * bindView loads the image and resets the check state from the activity's picked set. Taps on a
 * cell's checkbox are passed to the activity, which can read the path that bindView last stored on
 * the checkbox tag.
 */
package org.talvetra.healthdoctor.patientcase.photopicker;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.im.LocalImage;

public class PhotoGridAdapter extends CursorAdapter {

    LayoutInflater inflater;
    PhotoPickActivity activity;
    final int itemSize;
    DisplayMetricsHolder displayMetrics = new DisplayMetricsHolder();

    public PhotoGridAdapter(Context context, Cursor c, PhotoPickActivity activity) {
        super(context, c, false);
        inflater = LayoutInflater.from(context);
        this.activity = activity;
        int spaceHeight = context.getResources().getDimensionPixelSize(R.dimen.pickimage_gridlist_item_space);
        // Cell side in pixels is the screen width minus four gaps (left edge, two between cells,
        // right edge), split three ways. For example, 1080 px wide with 10 px gaps gives (1080 -
        // 40) / 3 = 346.
        itemSize = (displayMetrics.displayMetrics.widthPixels - spaceHeight * (3+1)) / 3;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View imageView = inflater.inflate(R.layout.photopick_gridlist_item, parent, false);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.height = itemSize;
        params.width = itemSize;
        imageView.setLayoutParams(params);

        PhotoGridViewHolder holder = new PhotoGridViewHolder();
        holder.image = (ImageView) (imageView.findViewById(R.id.icon));
        holder.foreground = (ImageView) (imageView.findViewById(R.id.iconFore));
        holder.checkBox = (CheckBox) (imageView.findViewById(R.id.check));
        // The tag keeps the foreground overlay with the checkbox so the click handler can reach
        // it; bindView fills in its path later.
        PhotoPickActivity.PhotoCheckTag tag = new PhotoPickActivity.PhotoCheckTag(
                holder.foreground);
        holder.checkBox.setTag(tag);
        holder.checkBox.setOnClickListener(itemClickListener);
        imageView.setTag(holder);

        ViewGroup.LayoutParams imgParams = holder.image.getLayoutParams();
        imgParams.width = itemSize;
        imgParams.height = itemSize;
        holder.image.setLayoutParams(imgParams);

        return imageView;
    }

    View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            activity.clickPhotoItem(v);
        }
    };

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        PhotoGridViewHolder holder = (PhotoGridViewHolder) view.getTag();

        ImageLoader imageLoader = ImageLoader.getInstance();
        String imgPath = LocalImage.toFileUri(cursor.getString(1));//1 path
        imageLoader.displayImage(imgPath, holder.image, PhotoPickActivity.displayOptions);

        PhotoPickActivity.PhotoCheckTag photoCheckTag = (PhotoPickActivity.PhotoCheckTag) holder.checkBox.getTag();
        // Recycled cells keep their old tag, so the path must be replaced on every bind. Both
        // checkbox and overlay are set in both cases to clear state left from the previous row.
        photoCheckTag.path = imgPath;
        boolean isSelected = activity.isPicked(imgPath);
        holder.checkBox.setChecked(isSelected);
        holder.foreground.setVisibility(isSelected?View.VISIBLE:View.INVISIBLE);
    }

    static final class PhotoGridViewHolder {
        ImageView image;
        ImageView foreground;
        CheckBox checkBox;
    }
}
