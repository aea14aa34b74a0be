/*
 * Wraps any adapter that is set in a private WrapAdapter, which appends the footer rows and, while
 * a load runs, one load-more row, giving these their own view types counted from two fixed bases
 * so that creating and binding them never reaches the wrapped adapter. The loadable and loading
 * flags, changed by setLoadable, onScrolled and loadMoreComplete, decide whether the load-more row
 * is counted, and each of these changes calls notifyDataSetChanged on the wrapper when one is set.
 */
package com.xxxrecylcerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the XXXRecyclerView widget (com.xxxrecylcerview, not served): a RecyclerView that
 * shows the adapter's rows, then its footer views and, while loading, the load-more view. When
 * loadable and scrolled to its last row it calls OnLoadMoreListener.onLoadMore once, until
 * loadMoreComplete is called.
 */
public class XXXRecyclerView extends RecyclerView {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private static final int TYPE_FOOTER = 200000;
    private static final int TYPE_LOAD_MORE = 300000;

    private final List<View> footerViews = new ArrayList<>();
    private View loadMoreView;
    private boolean loadable = true;
    private boolean loading = false;
    private OnLoadMoreListener onLoadMoreListener;
    private WrapAdapter wrapAdapter;

    public XXXRecyclerView(Context context) {
        this(context, null);
    }

    public XXXRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XXXRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    public void addFooterView(View view) {
        footerViews.add(view);
        changed();
    }

    public void setLoadMoreView(View view) {
        loadMoreView = view;
        changed();
    }

    public void setLoadable(boolean loadable) {
        this.loadable = loadable;
        if (!loadable) {
            loading = false;
        }
        changed();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /**
     * Ends the current load: hides the load-more view and lets the next scroll to the end load again.
     */
    public void loadMoreComplete() {
        loading = false;
        changed();
    }

    private void changed() {
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (!loadable || loading || onLoadMoreListener == null || wrapAdapter == null
                || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        int total = wrapAdapter.getItemCount();
        if (total > 0 && lastVisible >= total - 1 && (dy > 0 || dx > 0)) {
            loading = true;
            changed();
            onLoadMoreListener.onLoadMore();
        }
    }

    private static final class FixedViewHolder extends ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Puts the given adapter's rows, the footer views and the load-more view in one list; the
     * given adapter keeps its own positions.
     */
    private final class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        private boolean showsLoadMore() {
            return loadable && loading && loadMoreView != null;
        }

        @Override
        public int getItemCount() {
            return adapter.getItemCount() + footerViews.size() + (showsLoadMore() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            int items = adapter.getItemCount();
            if (position < items) {
                return adapter.getItemViewType(position);
            }
            if (position < items + footerViews.size()) {
                return TYPE_FOOTER + position - items;
            }
            return TYPE_LOAD_MORE;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + footerViews.size()) {
                return new FixedViewHolder(detached(footerViews.get(viewType - TYPE_FOOTER)));
            }
            if (viewType == TYPE_LOAD_MORE) {
                return new FixedViewHolder(detached(loadMoreView));
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        private View detached(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return view;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (!(holder instanceof FixedViewHolder)) {
                adapter.onBindViewHolder(holder, position);
            }
        }
    }
}
