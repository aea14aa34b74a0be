/*
 * Generic list adapter base that copies items into its own list and leaves holder creation and
 * binding to subclasses. View type 0 is a trailing row drawn as a centred ProgressBar, type 1 a
 * normal item, and type 2 any item when a DataSource is set. The trailing row exists only while
 * hasHeader is true; it is disabled and returns null from getItem.
 */
package org.talvetra.healthdoctor.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T, H extends BaseViewHolder2> extends
		BaseAdapter {

	protected static final String tag = BaseListAdapter.class.getSimpleName();

	protected boolean hasHeader = false;
	protected List<T> items;
	public final Context context;
	protected DataSource<T> extra;
	protected int layoutId;

	public BaseListAdapter(Context context, int res, List<T> items) {
		// Copies the caller's list, so later changes to that list do not reach the adapter; null
		// becomes an empty list.
		this.items = items == null ? new ArrayList<T>() : new ArrayList<T>(items);
		this.context = context;
		layoutId = res;
	}

	public BaseListAdapter(Context context, int res) {
		this(context, res, null);
	}

	private BaseListAdapter(Context context, DataSource<T> extra) {
		this.extra = extra;
		items = new ArrayList<T>();
		this.context = context;
	}

	/**
	 * 使用一个DataSource初始化数据源
	 */
	public BaseListAdapter(Context context, DataSource<T> extra, int res) {
		this(context, extra);
		layoutId = res;
	}

	/***
	 * 当有header或extra时, 这里要加上
	 */
	@Override
	public int getCount() {
		// hasHeader adds one trailing row, so 5 items give 6 positions.
		return items.size() + (hasHeader ? 1 : 0);
	}

	/**
	 * 1.重写这个可以根据itemviewtype返回不同类型, 2.可以返回一些固定好的项目, 主要可以重写配合getCount使用, 使之和上面的相关联
	 */
	@Override
	public T getItem(int pos) {
		// The extra trailing position returns null instead of throwing.
		return pos >= items.size() ? null : items.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	/***
	 * 子类重写的时候, 不要忘了加上两个value
	 */
	public int getViewTypeCount() {
		return extra != null ? 3 : 2;
	}

	/***
	 * 返回0, 1, 2, 分别代表末尾项, 普通项和extra项
	 */
	public int getItemViewType(int pos) {
		// Example with 3 items and hasHeader set: positions 0 to 2 give 1 and position 3 gives 0;
		// with a DataSource as well, positions 0 to 2 give 2.
		int v = 0;
		if (hasHeader) {
			if (extra != null) {
				if (pos >= items.size()) {
					return v;
				}
				items.get(pos);
				return 2;
			}
		} else if (extra != null) {
			items.get(pos);
			return 2;
		}
		if (pos < items.size()) {
			v = 1;
		}
		return v;
	}

	public View getView(int pos, View view, ViewGroup parent) {
		final int type = getItemViewType(pos);
		// 0代表末尾
		if (type == 0) {
			// The progress row is built in code only when no view is passed in; a passed-in view
			// is returned unchanged.
			if (view == null) {
				final FrameLayout fl = new FrameLayout(context);
				fl.setForegroundGravity(Gravity.CENTER);
				final ProgressBar pb = new ProgressBar(context);
				fl.addView(pb);
				view = fl;
			}
			return view;
		}
		// The item is stored on the holder before binding, and the cast back to T is unchecked.
		final H holder = createViewHolder(pos, view, parent);
		holder.item = getItem(pos);
		bindViewHolder(holder, (T) holder.item);
		return holder.itemView;
	}

	/***
	 * 当有不正常时, 这里也要加上
	 */
	@Override
	public boolean isEnabled(int pos) {
		// Makes the trailing progress row unclickable.
		return pos < items.size();
	}

	// 填充数据
	public final void addAll(List<T> data) {
		// data must not be null, since List.addAll throws on null.
		items.addAll(data);
		notifyDataSetChanged();
	}

	/***
	 * 替换所有数据
	 */
	public final void replaceAll(List<T> newdata) {
		// Clearing first makes the adapter show exactly newdata afterwards.
		items.clear();
		items.addAll(newdata);
		notifyDataSetChanged();
	}

	public final void clear() {
		items.clear();
		notifyDataSetChanged();
	}

	// ******************子类须重写***************************************
	protected abstract H createViewHolder(int pos, View view, ViewGroup parent);

	/***
	 * 将数据绑定到holder上
	 */
	protected abstract void bindViewHolder(H holder, T data);
	// ******************子类须重写***************************************
}
