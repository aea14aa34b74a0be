/*
 * Feeds a list view with a synthetic all-images row at position 0, followed by one row per Folder
 * in the public folders list. Each row view is inflated once and reused through a holder stored in
 * its tag. Position 0 shows the image count summed over all folders and the cover of the first
 * folder; other positions show that folder's name, path, image count and a Picasso-loaded cover.
 * The public selectedIndex picks which row shows its indicator; nothing in this class calls
 * notifyDataSetChanged when folders or selectedIndex change.
 */
package me.nereo.multi_image_selector.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.talvetra.healthdoctor.R;
import me.nereo.multi_image_selector.model.Folder;

/**
 * 文件夹数据源
 */
public final class FolderAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;

    /**
     * Public and changed by callers; adapter position i maps to folders.get(i - 1) because of the
     * all-images row.
     */
    public List<Folder> folders = new ArrayList<>();

    int coverSize = 0;

    /**
     * An adapter position, not a folder index: 0 is the all-images row and 1 is folders.get(0).
     */
    public int selectedIndex = 0;

    public FolderAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        coverSize = this.context.getResources().getDimensionPixelOffset(R.dimen.mis_folder_cover_size);
    }

    @Override
    public int getCount() {
        // One extra row for the all-images entry, so 3 folders give a count of 4.
        return folders.size() + 1;
    }

    private Folder getFolder(int i) {
        // Position 0 has no folder and yields null; position 2 yields folders.get(1).
        return i == 0 ? null : folders.get(i - 1);
    }

    @Override
    public Object getItem(int i) {
        return getFolder(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        FolderViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.mis_list_item_folder, viewGroup, false);
            // The holder constructor stores itself as the view's tag, which is what the else
            // branch reads back on reuse.
            holder = new FolderViewHolder(view);
        } else {
            holder = (FolderViewHolder) view.getTag();
        }
        // A reused view with no holder tag is returned as is, without binding.
        if (holder == null) {
            return view;
        }

        if (i == 0) {
            holder.name.setText(R.string.mis_folder_all);
            holder.path.setText("/sdcard");
            // Shows the total from getTotalImageSize followed by the unit string, for example 12
            // and then the unit.
            holder.size.setText(
                    String.format("%d%s", getTotalImageSize(), context.getResources().getString(R.string.mis_photo_unit)));
            // With an empty folders list the cover image is not set in this branch.
            if (folders.size() > 0) {
                Folder f = folders.get(0);
                if(f == null || f.cover == null) {
                    holder.cover.setImageResource(R.drawable.mis_default_error);
                } else {
                    Picasso.with(context).load(new File(f.cover.path)).error(R.drawable.mis_default_error)
                   .resizeDimen(R.dimen.mis_folder_cover_size, R.dimen.mis_folder_cover_size).centerCrop().into(holder.cover, null);
                }
            }
        } else {
            Folder folder = getFolder(i);
            if(folder != null) {
                holder.name.setText(folder.name);
                holder.path.setText(folder.path);
                if(folder.images != null) {
                    holder.size.setText(String.format("%d%s", folder.images.size(), context.getResources().getString(R.string.mis_photo_unit)));
                } else {
                    // A folder whose images list is null shows an asterisk in place of a count.
                    holder.size.setText("*"+ context.getResources().getString(R.string.mis_photo_unit));
                }
                if(folder.cover != null) {
                    Picasso.with(context).load(new File(folder.cover.path)).error(R.drawable.mis_default_error)
                   .resizeDimen(R.dimen.mis_folder_cover_size, R.dimen.mis_folder_cover_size).centerCrop().into(holder.cover, null);
                } else {
                    holder.cover.setImageResource(R.drawable.mis_default_error);
                }
            }
        }
        // Set on every bind because row views are reused; INVISIBLE keeps the indicator's space in
        // the layout.
        if (selectedIndex == i) {
            holder.indicator.setVisibility(View.VISIBLE);
        } else {
            holder.indicator.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * Skips folders whose images list is null, so folders holding 5, null and 7 images give 12.
     */
    private int getTotalImageSize() {
        int result = 0;
        if (folders != null && folders.size() > 0) {
            for (Folder f : folders) {
                if (f.images != null) {
                    result += f.images.size();
                }
            }
        }
        return result;
    }

    final class FolderViewHolder {
        ImageView cover;
        TextView name;
        TextView path;
        TextView size;
        ImageView indicator;

        FolderViewHolder(View view) {
            cover = (ImageView) view.findViewById(R.id.cover);
            name = (TextView) view.findViewById(R.id.name);
            path = (TextView) view.findViewById(R.id.path);
            size = (TextView) view.findViewById(R.id.size);
            indicator = (ImageView) view.findViewById(R.id.indicator);

            view.setTag(this);
        }

    }
}
