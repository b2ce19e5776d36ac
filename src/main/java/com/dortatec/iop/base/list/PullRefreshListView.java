/*
 * Contract and base implementation for a list page with pull-to-refresh and paged loading over a
 * RecyclerView. initViews must run first: it binds the views by id, registers this object as both
 * the refresh and the load-more handler, creates the adapter and, by default, starts a refresh.
 * Both frameworks call back into onRefreshBegin and onLoadMore, which route to setRefreshing(true)
 * or setRefreshing(false). The subclass fetches data and answers with updateData on success or
 * finishLoading on failure.
 */
package com.dortatec.iop.base.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.githang.hiloadmore.recyclerview.LoadMoreRecyclerViewContainer;
import com.dortatec.iop.widgets.DividerItemDecoration;
import com.dortatec.iop.widgets.PullRefreshHeader;
import com.dortatec.iop.widgets.adapter.DataListAdapter;
import com.dortatec.iopcommon.R;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 * 下拉刷新、分页加载。
 * {@link android.support.v7.widget.RecyclerView} 作为列表视图
 */
public interface PullRefreshListView<T> extends com.githang.hiloadmore.LoadMoreHandler, ViewInitializer,
        PtrHandler {

    /**
     * 刷新列表数据
     * @param data    新加载数据
     * @param refresh 是否刷新（重置数据）
     */
    void updateData(List<? extends T> data, boolean refresh);

    /**
     * 停止加载动画
     */
    void finishLoading(boolean refresh);

    /**
     * Implemented by subclasses to fetch data: true means a full reload from the first page and
     * false means the next page, as routed by onRefreshBegin and onLoadMore.
     */
    void setRefreshing(boolean refreshing);

    void autoRefresh();

    /**
     * 列表页面初始化
     */
    abstract class BasePullRefreshListView<T> implements PullRefreshListView<T> {

        /**
         * These view fields and the adapter are set only by initViews, and every other method in
         * this class assumes it has already run.
         */
        private PtrFrameLayout ptrFrameLayout;
        private LoadMoreRecyclerViewContainer loadMoreContainer;
        private RecyclerView recyclerView;
        private DataListAdapter<? extends RecyclerView.ViewHolder, T> adapter;
        private View emptyView;
        private TextView emptyText;
        private PullRefreshHeader headerView;

        /**
         * Returns null before initViews has created the adapter.
         */
        public final DataListAdapter<? extends RecyclerView.ViewHolder, T> getAdapter() {
            return adapter;
        }

        /**
         * 创建适配器，用于控制{@link RecyclerView}列表数据显示
         */
        @NonNull
        protected abstract DataListAdapter<? extends RecyclerView.ViewHolder, T> createAdapter(Context context, LayoutInflater layoutInflater);

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // A refresh may start only when the content inside the load-more container can no
            // longer scroll up, so a pull in the middle of the list scrolls the list instead.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, loadMoreContainer.getContentView(), header);
        }

        /**
         * Subclasses return false to stop initViews from starting a refresh by itself.
         */
        protected boolean shouldAutoRefresh() {
            return true;
        }

        @Override
        public void initViews(@NonNull View view) {
            ptrFrameLayout = view.findViewById(R.id.ptr_layout);
            loadMoreContainer = view.findViewById(R.id.load_more_layout);
            recyclerView = view.findViewById(R.id.recycler_view);
            emptyView = view.findViewById(R.id.empty_view);
            // The text view is looked up inside the empty view, so empty_view must contain an
            // R.id.text child.
            emptyText = emptyView.findViewById(R.id.text);

            final Context context = ptrFrameLayout.getContext();

            headerView = new PullRefreshHeader(context);
            headerView.setDrawableColor(solid.ren.skinlibrary.utils.SkinResourcesUtils.getColor(R.color.theme));

            ptrFrameLayout.setHeaderView(headerView);
            ptrFrameLayout.addPtrUIHandler(headerView);
            // A resistance of 2.7 slows the header relative to the finger, and the refresh
            // triggers once the pull reaches 1.5 times the header height.
            ptrFrameLayout.setResistance(2.7f);
            ptrFrameLayout.setRatioOfHeaderHeightToRefresh(1.5f);
            // Registering this object makes the frame call checkCanDoRefresh and onRefreshBegin.
            ptrFrameLayout.setPtrHandler(this);
            ptrFrameLayout.disableWhenHorizontalMove(true);

            loadMoreContainer.setLoadMoreHandler(this);
            loadMoreContainer.setLoadMoreUIHandler(new NoOpLoadMoreUi());
            // With auto load-more on, reaching the end of the list calls onLoadMore without any
            // user action.
            loadMoreContainer.setAutoLoadMore(true);

            final LayoutInflater layoutInflater = LayoutInflater.from(context);
            // The adapter must exist before the decoration check and setAdapter below use it.
            adapter = createAdapter(context, layoutInflater);

            // Only adapters implementing com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter get the extra item decoration; others skip
            // it.
            if (adapter instanceof com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter) {
                // 适配器实现该接口时，添加对应的ItemDecoration
                DataListAdapter<? extends RecyclerView.ViewHolder, T> merged = adapter;
                recyclerView.addItemDecoration(new com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration((com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter) merged));
            }

            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // addDivider is an overridable hook and runs after the adapter and layout manager are
            // set.
            addDivider(context, recyclerView);

            // The refresh is requested last, after every view and handler is wired.
            if (shouldAutoRefresh()) {
                autoRefresh();
            }
        }

        public final boolean isHeaderAtTop() {
            // True only when the header's current offset is exactly 0, that is, when it is fully
            // retracted.
            return headerView.getCurrentPositionY() == 0.0f;
        }

        public final void setRefreshEnabled(boolean enabled) {
            ptrFrameLayout.setEnabled(enabled);
        }

        @Override
        public void autoRefresh() {
            // Posted to the frame's message queue, so the refresh starts after the current pass,
            // for example once the layout begun by initViews has finished.
            ptrFrameLayout.post(() -> ptrFrameLayout.autoRefresh());
        }

        protected void addDivider(@NonNull Context context, @NonNull RecyclerView recyclerView) {
            // This is the default divider hook, drawing divider_height_1px between rows;
            // subclasses may override it to call addSpacingDivider or to add nothing.
            final DividerItemDecoration divider = new DividerItemDecoration(context, 1);
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.divider_height_1px);
            // A missing drawable resource fails immediately here instead of adding a decoration
            // with no drawable.
            if (drawable == null) {
                throw new NullPointerException();
            }
            divider.setDrawable(drawable);
            recyclerView.addItemDecoration(divider);
        }

        /**
         * An alternative divider that leaves 8dp transparent gaps between items, for use from an
         * addDivider override.
         */
        protected final void addSpacingDivider(@NonNull Context context, @NonNull RecyclerView recyclerView) {
            android.support.v7.widget.DividerItemDecoration dividerItemDecoration = new android.support.v7.widget.DividerItemDecoration(context,
                    android.support.v7.widget.DividerItemDecoration.VERTICAL);
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.divider_height_8dp_transparent);
            if (drawable == null) {
                throw new NullPointerException();
            }
            dividerItemDecoration.setDrawable(drawable);
            recyclerView.addItemDecoration(dividerItemDecoration);
        }

        protected final void applyTopPadding(@NonNull Context context, @NonNull RecyclerView recyclerView) {
            // Adds an 8dp top inset; turning clip-to-padding off lets items scroll through that
            // gap instead of being cut off at it.
            recyclerView.setPadding(0, context.getResources().getDimensionPixelSize(R.dimen.dp8), 0, 0);
            recyclerView.setClipToPadding(false);
        }

        protected final void setEmptyText(int resId) {
            emptyText.setText(resId);
        }

        /**
         * The expected page size: a page of exactly this many items means more pages may follow.
         */
        protected int getPageSize() {
            return 30;
        }

        @Override
        public void updateData(List<? extends T> data, boolean refresh) {
            // On refresh the rows are replaced, otherwise the page is appended; then both loading
            // states end and the empty view shows only when the adapter has no rows. With the page
            // size of 30, a 30-item page leaves load-more open, while 29 items, an empty list or
            // null close it.
            if (refresh) {
                adapter.setItems(data);
            } else {
                adapter.addItems(data);
            }
            completeRefresh(isPageFull(data));
            emptyView.setVisibility(isAdapterEmpty() ? View.VISIBLE : View.GONE);
        }

        protected boolean isAdapterEmpty() {
            return adapter.isEmpty();
        }

        protected boolean isPageFull(List<? extends T> data) {
            // Null counts as not full, so a null page ends paging.
            return data != null && data.size() == getPageSize();
        }

        @Override
        public void finishLoading(boolean refresh) {
            // A refresh only closes the refresh header; a page load ends with more pages left to
            // ask for, so the failed page can be loaded again.
            if (refresh) {
                ptrFrameLayout.refreshComplete();
            } else {
                loadMoreContainer.loadMoreComplete(true);
            }
        }

        @Override
        public void onRefreshBegin(@NonNull PtrFrameLayout frame) {
            // 执行刷新
            setRefreshing(true);
        }

        @Override
        public void onLoadMore() {
            // Posted rather than run at once, so the page fetch starts after the load-more
            // container's current callback returns.
            this.loadMoreContainer.post(() -> setRefreshing(false));
        }

        /**
         * Runs on every successful update, so both the header and the footer close whichever of
         * them started the load.
         */
        private void completeRefresh(boolean hasMore) {
            ptrFrameLayout.refreshComplete();
            loadMoreContainer.loadMoreComplete(hasMore);
        }
    }

}
