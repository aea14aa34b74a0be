/*
 * View holder that inflates a layout, stores itself in the root view's tag and caches child
 * lookups by id in a SparseArray. get reuses the holder tagged on a recycled view unless that
 * holder was built for another layout id, and updates its position. The fluent setters find a view
 * through the cache and return this for chaining; setImage and the add-member setters use fixed
 * view ids.
 */
package org.talvetra.healthdoctor.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.utils.LogUtils2;

public final class BaseViewHolder2 {
	protected String tag = this.getClass().getSimpleName();

	final private Context context;
	private final SparseArray<View> views;
	Object item;
	public int position;
	public View itemView;
	public View convertView;
	public int layoutId;

	private BaseViewHolder2(Context context, ViewGroup parent, int layoutId, int position) {
		this.context = context;
		this.position = position;
		this.layoutId = layoutId;
		this.views = new SparseArray<View>();
		itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// get reads this tag back later, so the tag must remain this holder.
		itemView.setTag(this);
		convertView = itemView;
	}

	static BaseViewHolder2 get(Context context, View convertView,
			ViewGroup parent, int layoutId, int position) {
		if (convertView == null) {
			return new BaseViewHolder2(context, parent, layoutId, position);
		}

		// The recycled view must come from this class, or the cast fails.
		BaseViewHolder2 holder = (BaseViewHolder2) convertView.getTag();
		// A view inflated from another layout lacks this layout's children, so a fresh holder is
		// inflated instead.
		if (holder.layoutId != layoutId) {
			return new BaseViewHolder2(context, parent, layoutId, position);
		}

		holder.position = position;
		return holder;
	}

	public final BaseViewHolder2 setImage(String url) {
		ImageView v = findView(R.id.img_paitentcase_paitenticon);
		LogUtils2.log(tag, v.getHeight());
		ImageLoader.getInstance().displayImage(url, v);
		return this;
	}

	public final BaseViewHolder2 setVisible(int viewId, boolean visible) {
		findView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
		return this;
	}

    public final BaseViewHolder2 setText2(int viewId, String value) {
        TextView view = findView(viewId);
        view.setText(value);
        return this;
    }


    /**
     * viewId is used here as a background drawable resource for the fixed add-member view.
     */
    public final BaseViewHolder2 setAddMemberBackground(int viewId) {
        View view = findView(R.id.adapter_tv_add_member);
        view.setBackgroundResource(viewId);
        return this;
    }

	public final BaseViewHolder2 setOnAddMemberClickListener(View.OnClickListener listener) {
		View view = findView(R.id.adapter_tv_add_member);
		view.setOnClickListener(listener);
		return this;
	}


	/**
	 * An id missing from the layout caches null and is looked up again on the next call.
	 */
	protected final <T extends View> T findView(int viewId) {
		T view = (T) views.get(viewId);
		if (view == null) {
			view = (T) itemView.findViewById(viewId);
			views.put(viewId, view);
		}
		return view;
	}

	public final <T extends View> T getCameraInfoView() {
		return findView(R.id.img_camerainfo);
	}
}
