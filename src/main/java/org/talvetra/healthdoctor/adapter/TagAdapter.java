/*
 * Grid adapter showing one cell per TagLayoutBean, plus a trailing add cell. Each call inflates a
 * new cell, shows the tag text with a selected or plain background, and wires the delete button to
 * onDeleteListener with the position. In editable mode every shown tag is unselected and its
 * delete button made visible. The last cell gets the add background and is made non-focusable and
 * non-clickable.
 */
package org.talvetra.healthdoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.bean.TagLayoutBean;
import org.talvetra.healthdoctor.widget.TagButtonView;

public final class TagAdapter extends BaseAdapter {

	private Context context;
	private List<TagLayoutBean> tags;
	LayoutInflater inflater;
	public boolean editable;
	TagButtonView tagView;
	ImageView deleteButton;
	public OnTagDeleteListener onDeleteListener;

	public TagAdapter(Context context, List<TagLayoutBean> tags, boolean editable) {
		super();
		this.context = context;
		this.tags = tags;
		this.editable = editable;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The extra position is the add cell, so 4 tags give 5 cells.
		return tags.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// The add cell's position equals tags.size(), so calling this for it throws.
		return tags.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so a new cell is inflated on every call.
		View root = inflater.inflate(R.layout.grid_item_add_tags, null);
		tagView = (TagButtonView) root.findViewById(R.id.tag_ill_case);
		deleteButton = (ImageView) root.findViewById(R.id.img_tag_delete);
		// position < tags.size()说明不是最后一项
		if (position < tags.size()) {
			if (editable) {
				// Clears the selection flag in the bean itself, so editable mode resets every
				// shown tag's selection.
				tags.get(position).setSelect(false);
				deleteButton.setVisibility(View.VISIBLE);
			}
			tagView.setText(tags.get(position).getTag());
			tagView.setBackgroundResource(tags.get(position).isSelect() ? R.drawable.tags_bg_selete
					: R.drawable.tags_bg);
			deleteButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// For real tags the adapter position equals the tags index. onDeleteListener
					// must be set before a delete button is clicked.
					onDeleteListener.onTagDelete(position);
				}
			});
		} else {
			deleteButton.setVisibility(View.GONE);
			tagView.setBackgroundResource(R.drawable.add_tags);
			tagView.setFocusable(false);
			tagView.setClickable(false);
		}

		return root;
	}

	public interface OnTagDeleteListener {
		public void onTagDelete(int position);
	}
}
