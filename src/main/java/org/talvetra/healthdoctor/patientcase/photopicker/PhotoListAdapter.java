/*
 * Lists photo folders for the picker, one row each with cover thumbnail, name, photo count and a
 * check mark. Rows are recycled through a ViewHolder kept in the row's tag, and the mark shows on
 * rows whose folder name equals selectedName.
 */
package org.talvetra.healthdoctor.patientcase.photopicker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.im.LocalImage;

public final class PhotoListAdapter extends BaseAdapter {
	ArrayList<PhotoFolder> folders = new ArrayList<PhotoFolder>();

	/**
	 * Keeps the caller's list itself, so later changes to it show once the adapter is told its
	 * data changed.
	 */
	public PhotoListAdapter(ArrayList<PhotoFolder> data){
		this.folders = data;
	}

	@Override
	public int getCount() {
		return folders.size();
	}

	@Override
	public Object getItem(int position) {
		return folders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids do not stay stable across list changes.
		return position;
	}

	/**
	 * Folder name of the current selection; it starts empty, so no row is marked at first unless a
	 * folder has an empty name.
	 */
	String selectedName = "";
    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.photopick_list_item, parent,
					false);
			holder = new ViewHolder();

			holder.cover = (ImageView) convertView.findViewById(R.id.foldIcon);
			holder.folderName = (TextView) convertView.findViewById(R.id.foldName);
			holder.photoCount = (TextView) convertView.findViewById(R.id.photoCount);
            holder.checkMark = convertView.findViewById(R.id.check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PhotoFolder folder = folders.get(position);
		String cover = folder.cover.uri;
		int count = folder.count;
		holder.folderName.setText(folder.name);
		// Count followed by a unit character, e.g. 12 gives "12张".
		holder.photoCount.setText(String.format("%d张", count));

		ImageLoader.getInstance().displayImage(LocalImage.toFileUri(cover), holder.cover, PhotoPickActivity.displayOptions);
        if(folder.name.equals(selectedName)){
            holder.checkMark.setVisibility(View.VISIBLE);
        }else{
            holder.checkMark.setVisibility(View.INVISIBLE);
        }
		return convertView;
	}

	static final class ViewHolder {
		ImageView cover;
		TextView folderName;
		TextView photoCount;
		View checkMark;
	}



}
