/*
 * Backs a three-column image grid with an optional camera tile at position 0, which moves every
 * image one position along. setImages supplies the images, the public selectedImages list holds
 * the selection, and selectPaths adds images whose paths match the given strings. getView inflates
 * a fresh camera tile on each call and reuses image tiles through a tag holder. When showCheckmark
 * is on it draws a checkmark and mask for selected images, and Picasso loads each existing file
 * cropped to a square one column wide.
 */
package me.nereo.multi_image_selector.adapter;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.talvetra.healthdoctor.R;
import me.nereo.multi_image_selector.model.Image;

/**
 * 图片Grid数据源
 */
public final class ImageGridAdapter extends BaseAdapter {
    public boolean showCamera = true;
    public boolean showCheckmark = true;
    private LayoutInflater inflater;

    private Context context;

    /**
     * Screen width split three ways, for example 1080 px gives 360 px; it is used for both sides
     * of every thumbnail.
     */
    final int columnWidth;

    private List<Image> images = new ArrayList<Image>();

    public List<Image> selectedImages = new ArrayList<Image>();

    public ImageGridAdapter(Context context, boolean showCamera){
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.showCamera = showCamera;
        WindowManager window = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width;
        // Display.getSize exists only from API 13, so older devices read the width through
        // getWidth.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2){
            width = window.getDefaultDisplay().getWidth();
        }else{
            Point point = new Point();
            window.getDefaultDisplay().getSize(point);
            width = point.x;
        }
        columnWidth = width / 3;
    }

    public final void setShowCamera(boolean b){
        // Returns early when the flag is unchanged, so no refresh happens.
        if (showCamera == b) return;

        showCamera = b;
        notifyDataSetChanged();
    }

    /**
     * Appends to selectedImages rather than replacing it; paths match case-insensitively,
     * unmatched paths are ignored, and the grid refreshes only when selectedImages is non-empty
     * afterwards.
     */
    public final void selectPaths(ArrayList<String> mResultList){
        Image image = null;
        for (String path : mResultList) {
            // Reset for each path so a miss does not add the previous path's match again.
            image = null;
            if (images != null && images.size() > 0) {
                for (Image i : images) {
                    if (i.path.equalsIgnoreCase(path)) {
                        image = i;
                        break;
                    }
                }
            }
            if (image != null) {
                selectedImages.add(image);
            }
        }
        if (selectedImages.size() > 0) {
            notifyDataSetChanged();
        }
    }

    public final void setImages(List<Image> images){
        // The selection is dropped first, so selectPaths must be called after setImages to restore
        // a selection.
        selectedImages.clear();
        if(images != null && images.size() > 0){
            // A non-empty list is kept by reference, so later changes to the caller's list appear
            // in the grid; null or empty clears the current list.
            this.images = images;
        } else {
            this.images.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the camera tile and 1 an image tile, matching the two types declared above.
        return (showCamera && position == 0) ? 0 : 1;
    }

    @Override
    public int getCount() {
        // With the camera on, 10 images give 11 positions.
        return showCamera ? images.size()+1 : images.size();
    }

    private Image getImage(int i){
        if(showCamera){
            // Position 0 is the camera tile, and position 3 maps to images.get(2).
            return (i==0) ? null : images.get(i-1);
        }else{
            return images.get(i);
        }
    }

    @Override
    public Object getItem(int i) {
        return getImage(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View itemView = null;

        // The camera tile ignores convertView and is inflated anew on every call.
        if(showCamera && i == 0){
            itemView = inflater.inflate(R.layout.mis_list_item_camera, viewGroup, false);
        }else{
            ImageViewHolder holder = null;
            if(convertView == null){
                itemView = inflater.inflate(R.layout.mis_list_item_image, viewGroup, false);
                holder = new ImageViewHolder(itemView);
            }else{
                itemView = convertView;
                // A convertView reaching this branch has item view type 1, which only image tiles
                // have, so its tag should be an ImageViewHolder.
                holder = (ImageViewHolder) itemView.getTag();
            }

            if(holder == null){
                return itemView;
            }

            Image image = getImage(i);
            if(image == null) {
                return itemView;
            }

            if(showCheckmark){
                holder.checkmark.setVisibility(View.VISIBLE);
                // contains relies on Image.equals, so a selected image matches by path even when
                // it is a different object.
                if(selectedImages.contains(image)){
                    holder.checkmark.setImageResource(R.drawable.mis_btn_selected);
                    holder.mask.setVisibility(View.VISIBLE);
                }else{
                    holder.checkmark.setImageResource(R.drawable.mis_btn_unselected);
                    holder.mask.setVisibility(View.GONE);
                }
            }else{
                holder.checkmark.setVisibility(View.GONE);
            }

            File imageFile = new File(image.path);
            // A missing file gets the error drawable directly and no load is started.
            if (imageFile.exists()) {
                // The Picasso tag groups this grid's requests so they can be paused or cancelled
                // together.
                Picasso.with(context)
                        .load(imageFile)
                        .error(R.drawable.mis_default_error)
                        .tag("MultiImageSelectorFragment")
                        .resize(columnWidth, columnWidth)
                        .centerCrop()
                        .into(holder.image, null);
            } else {
                holder.image.setImageResource(R.drawable.mis_default_error);
            }
        }

        return itemView;
    }

    /**
     * Stores itself as the view's tag so getView can reuse the child views it looked up.
     */
    final class ImageViewHolder {
        ImageView image;
        ImageView checkmark;
        View mask;

        ImageViewHolder(View view){
            image = (ImageView) view.findViewById(R.id.image);
            checkmark = (ImageView) view.findViewById(R.id.checkmark);
            mask = view.findViewById(R.id.mask);
            view.setTag(this);
        }

    }
}
