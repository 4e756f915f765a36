/*
 * Base RecyclerView adapter that holds a list of data items plus at most one trailing load-more
 * row, with subclasses supplying the item layout, the view type and the holder. Each holder is
 * inflated from the same layout, given the shared footer container, tagged on its view so click
 * handlers can find it, and wired back to the adapter so it can report changed data. The container
 * shows one footer view at a time (header, error view or end view, each replacing the last), and
 * which one is shown decides whether reaching the end may request another page. The grid span rule
 * and the load-more scroll listener are installed on attach, so the layout manager and the
 * callback must be set before then; loadingMore keeps one request in flight until new data, an
 * error or the end arrives.
 */
package com.elteza.common.views.recycler;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.elteza.common.R;
import com.elteza.common.callback.BooleanCallback;
import com.elteza.common.callback.ItemListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Adapter基类
 */
public abstract class BaseListAdapter<Data> extends RecyclerView.Adapter implements View.OnClickListener, View.OnLongClickListener, ItemChangeListener<Data> {

    private final List<Data> items;

    /**
     * Special row types; every one of them still uses the single item layout, and only the type
     * passed to createHolder differs.
     */
    protected final int headerViewType = 100001;
    protected final int loadMoreViewType = 100002;
    protected final int loadingViewType = 100003;
    protected final int emptyViewType = 100004;
    protected final int placeholderViewType = 100005;

    protected final int errorViewType = 200000;

    private ItemListener<Data> itemListener;
    private View headerView;
    private View emptyView;
    private View errorView;
    private View loadEndView;
    private View loadingView;
    private View placeholderView;
    private RelativeLayout footerContainer;
    private BooleanCallback loadMoreCallback;

    /**
     * Starts true: while set, onScrolled requests more as soon as the last row is visible, which
     * covers content that fits without scrolling; the first scroll event that does not reach the
     * end clears it for good, and after that only an idle scroll state at the end triggers a load.
     */
    private boolean ignoreScroll = true;
    private boolean loadMoreEnabled;
    private boolean loadMoreDisabled;
    /**
     * Set by tryLoadMore to block repeat callbacks. Cleared by addItems, replaceItems,
     * onItemChanged, showErrorView and loadEnd.
     */
    private boolean loadingMore;
    private boolean placeholderDisabled = false;

    public BaseListAdapter(ItemListener<Data> itemListener) {
        this(new ArrayList<Data>(), itemListener);
    }

    public BaseListAdapter(ItemListener<Data> itemListener, boolean loadMoreEnabled) {
        this(new ArrayList<Data>(), itemListener, loadMoreEnabled);
    }

    /**
     * Load-more defaults to on; the list passed in is stored as is, so changes made to it from
     * outside are not notified.
     */
    public BaseListAdapter(List<Data> items, ItemListener<Data> itemListener) {
        this(items, itemListener, true);
    }

    public BaseListAdapter(List<Data> items, ItemListener<Data> itemListener, boolean loadMoreEnabled) {
        this.items = items;
        this.itemListener = itemListener;
        this.loadMoreEnabled = loadMoreEnabled;
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so grids take the first branch; staggered
     * grids report one last position per span and the largest is used. Any other manager gives -1,
     * which matches the end check only when the adapter has no rows.
     */
    private int findLastVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return findMaxValue(((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null));
        }
        return -1;
    }

    /**
     * Example: spans reporting 7, 9 and 8 give 9; the array must have at least one element.
     */
    private int findMaxValue(int[] result){
        int max= result[0];
        for(int item:result){
            max=item>max?item:max;
        }
        return max;
    }

    protected abstract int getItemLayoutId();

    protected abstract int getItemType(int position, final Data data);

    /**
     * do not bind item listener
     */
    protected abstract BaseViewHolder<Data> createHolder(final View itemView, final View footerContainer, int viewType);

    /**
     * All view types inflate getItemLayoutId, and the container passed to createHolder stays null
     * until some footer view has been added. The holder is stored as a view tag so onClick and
     * onLongClick can recover it; ButterKnife binds after createHolder, and the listener link lets
     * notifyChanged reach onItemChanged.
     */
    public BaseViewHolder<Data> inflateHolder(final ViewGroup parent, final int type) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false);
        final BaseViewHolder<Data> holder = createHolder(view, footerContainer, type);
        view.setTag(R.id.tag_recycler_holder, holder);

        view.setOnClickListener(this);
        view.setOnLongClickListener(this);

        holder.unbinder = ButterKnife.bind(holder, view);
        holder.listener = this;

        return holder;
    }

    /**
     * Negative positions are ignored, and a removal redraws everything instead of notifying a
     * single removal.
     */
    public void removeItem(final int pos) {
        if (pos >= 0) {
            items.remove(pos);
            notifyDataSetChanged();
        }
    }

    /**
     * tryLoadMore checks the header by identity, so setting it again after an error or end view
     * lets loading resume.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        addFooter(headerView);
    }

    public void setLoadMoreCallback(BooleanCallback callback) {
        loadMoreCallback = callback;
    }

    /**
     * In a staggered grid the load-more row spans every column; plain grids get the same effect
     * from the span lookup set on attach.
     */
    public void handleAttached(BaseViewHolder<Data> holder) {
        super.onViewAttachedToWindow(holder);
        if (isLoadMorePosition(holder.getLayoutPosition())) {
            final ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                final StaggeredGridLayoutManager.LayoutParams stagLp = (StaggeredGridLayoutManager.LayoutParams) lp;
                stagLp.setFullSpan(true);
            }
        }
    }

    /**
     * The load-more row sits at index items.size() and is not bound.
     */
    public void bindHolder(BaseViewHolder<Data> holder, int pos) {
        if (pos < items.size()) {
            holder.bindData(items.get(pos), pos);
        }
    }

    /**
     * Replaces the item in place; a negative index is ignored.
     */
    public void setItem(Data data, int index) {
        if (index >= 0) {
            items.remove(index);
            items.add(index, data);
            notifyItemChanged(index);
        }
    }

    /**
     * The position comes from the holder; a holder no longer in the adapter reports -1 and the
     * change is dropped, though loadingMore is still cleared.
     */
    @Override
    public void onItemChanged(Data data, BaseViewHolder<Data> viewHolder, boolean notifyAll) {
        loadingMore = false;
        final int pos = viewHolder.getAdapterPosition();
        if (pos >= 0) {
            items.remove(pos);
            items.add(pos, data);

            if (notifyAll) notifyDataSetChanged();
            else notifyItemChanged(pos);
        }
    }

    /**
     * Appends after the current last item: 10 items plus 5 new ones notifies an insert of 5 at
     * position 10. loadingMore is cleared even for null or empty input, so an empty page still
     * lets a later scroll ask again.
     */
    public void addItems(final Collection<Data> items) {
        loadingMore = false;
        if (items != null && items.size() > 0) {
            int start = this.items.size();
            this.items.addAll(items);
            notifyItemRangeInserted(start, items.size());
        }
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void setEmptyView(final View emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * Null or empty input leaves the old list in place instead of clearing it.
     */
    public void replaceItems(final Collection<Data> items) {
        loadingMore = false;
        if (items != null && items.size() > 0) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * The load-more row exists only when load-more is enabled and there is at least one item, so
     * an empty list yields no rows at all.
     */
    public int getFooterCount() {
        return loadMoreEnabled && !items.isEmpty()
                ? 1
                : 0;
    }

    public void setErrorView(View view) {
        errorView = view;
    }

    /**
     * Putting the error view in the container makes tryLoadMore refuse until the header is set
     * again.
     */
    public void showErrorView() {
        if (errorView != null) addFooter(errorView);
        loadingMore = false;
    }

    public void setLoadEndView(View view) {
        loadEndView = view;
    }

    /**
     * The end view replaces the header as first child, so tryLoadMore asks for no more pages.
     */
    public void loadEnd() {
        if (loadEndView != null) addFooter(loadEndView);
        loadingMore = false;
    }

    @Override
    public int getItemCount() {
        return items.size() + getFooterCount();
    }

    /**
     * With no items: the loading type if a loading view exists and the placeholder is not
     * disabled, else the placeholder type if it is disabled and a placeholder view exists, else
     * the empty type. Otherwise, with load-more enabled the last position is the load-more row and
     * the rest go to getItemType; 5 items give a count of 6 and position 5 is load-more.
     */
    @Override
    public int getItemViewType(int position) {
        return items.isEmpty()
                ? (loadingView != null && !placeholderDisabled)
                ? loadingViewType
                : placeholderDisabled && placeholderView != null ? placeholderViewType : emptyViewType
                : isLoadMorePosition(position)
                ? loadMoreViewType
                : getItemType(position, items.get(position));
    }

    /**
     * The layout manager is read once here, so it must be set on the RecyclerView before this
     * adapter is.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The load-more row spans the full grid width; each item takes one span.
                    return isLoadMorePosition(position) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }

        addLoadMoreListener(recyclerView, layoutManager);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseViewHolder) holder, position);
    }

    @Override
    public void onClick(View view) {
        // A click on the load-more row gives a position past the list and is ignored.
        final BaseViewHolder holder = (BaseViewHolder) view.getTag(R.id.tag_recycler_holder);
        if (itemListener != null) {
            final int pos = holder.getAdapterPosition();
            if (items == null || pos < 0 || pos >= items.size())
                return;
            itemListener.onItemClick(holder, items.get(pos));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public boolean onLongClick(View view) {
        final BaseViewHolder holder = (BaseViewHolder) view.getTag(R.id.tag_recycler_holder);
        if (itemListener != null) {

            final int pos = holder.getAdapterPosition();
            // A long press on the footer row, or with no listener, returns false and is left
            // unconsumed.
            if (pos >= items.size() || pos < 0)
                return false;

            itemListener.onItemLongClick(holder, items.get(pos));
            return true;
        }
        return false;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        handleAttached((BaseViewHolder<Data>) holder);
    }

    /**
     * The listener is added only if load-more is enabled and a callback is already set at attach
     * time; setting a callback later adds none.
     */
    private void addLoadMoreListener(final RecyclerView recyclerView, final RecyclerView.LayoutManager layoutManager) {
        if (loadMoreEnabled && loadMoreCallback != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // At the end when the last visible index + 1 equals the row count, for example
                    // last visible 5 with 6 rows.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && !ignoreScroll && findLastVisiblePosition(layoutManager) + 1 == getItemCount()) {
                        tryLoadMore();
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    if (ignoreScroll && findLastVisiblePosition(layoutManager) + 1 == getItemCount()) {
                        // With no items, no load is requested while a loading view is set.
                        if (!items.isEmpty() || loadingView == null) {
                            tryLoadMore();
                        }
                    } else if (ignoreScroll) ignoreScroll = false;
                }
            });
        }
    }

    /**
     * With load-more enabled, true for the last row and any later index.
     */
    private boolean isLoadMorePosition(final int pos) {
        return loadMoreEnabled && pos >= getItemCount() - 1;
    }

    /**
     * The container is created lazily from the first footer view's context and holds one child at
     * a time; null is ignored.
     */
    private void addFooter(View footerView) {
        if (footerView != null) {
            if (footerContainer == null) footerContainer = new RelativeLayout(footerView.getContext());

            removeAllFooters();

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            footerContainer.addView(footerView, lp);
        }
    }

    private void tryLoadMore() {
        // Fires only when the header is the shown child (or no footer view was ever added) and no
        // load is in flight. The callback receives false.
        if (!loadMoreDisabled && (footerContainer == null || footerContainer.getChildAt(0) == headerView) && !loadingMore && loadMoreCallback != null) {
            loadingMore = true;
            loadMoreCallback.onResult(false);
        }
    }

    private void removeAllFooters() {
        footerContainer.removeAllViews();
    }
}
