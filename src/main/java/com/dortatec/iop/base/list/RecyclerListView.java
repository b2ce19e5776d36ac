/*
 * Contract and base implementation for a list page with paging but no pull-to-refresh. initViews
 * binds the views and makes this object the load-more handler, with automatic loading turned off.
 * It then builds the adapter from the activity's inflater and lets the subclass configure the
 * RecyclerView. The subclass loads data and passes each page to updateData, which fills the
 * adapter, records whether more pages remain and toggles the empty view.
 */
package com.dortatec.iop.base.list;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.githang.hiloadmore.recyclerview.LoadMoreRecyclerViewContainer;
import com.dortatec.iop.widgets.adapter.DataListAdapter;
import com.dortatec.iopcommon.R;

import java.util.List;

/**
 * 列表页面
 * <ul>
 * <li>分页加载 {@link com.githang.hiloadmore.LoadMoreHandler}</li>
 * <li>默认空页面 </li>
 * </ul>
 */
public interface RecyclerListView<T> extends com.githang.hiloadmore.LoadMoreHandler, ViewInitializer {

    /**
     * 当前Activity
     */
    @NonNull
    Activity getActivity();

    /**
     * 初始化页面上的视图
     */
    abstract class BaseRecyclerListView<T, A extends DataListAdapter<? extends RecyclerView.ViewHolder, T>> implements RecyclerListView<T> {

        private LoadMoreRecyclerViewContainer loadMoreContainer;
        private RecyclerView recyclerView;
        private View emptyView;

        /**
         * Public, and assigned by setupRecyclerView; it is null until initViews has run.
         */
        public A adapter;

        /**
         * 创建适配器，用于控制{@link RecyclerView}列表数据显示
         */
        @NonNull
        public abstract A createAdapter(LayoutInflater inflater);

        /**
         * Called after the layout manager and adapter are set, so it can add decorations or
         * replace either of them.
         */
        public abstract void configureRecyclerView(Context context, RecyclerView recyclerView);

        @NonNull
        public final A getAdapter() {
            return adapter;
        }

        @Override
        public void initViews(@NonNull View view) {
            loadMoreContainer = view.findViewById(R.id.load_more_layout);
            recyclerView = view.findViewById(R.id.recycler_view);
            emptyView = view.findViewById(R.id.empty_view);

            setupLoadMore();
            setupRecyclerView(getActivity());
        }

        protected final void setEmptyText(int resId) {
            // The text view is looked up on every call, so empty_view must contain an R.id.text
            // child.
            TextView emptyText = emptyView.findViewById(R.id.text);
            emptyText.setText(resId);
        }

        private void setupLoadMore() {
            loadMoreContainer.setLoadMoreHandler(this);
            loadMoreContainer.setLoadMoreUIHandler(new NoOpLoadMoreUi());
            // Auto load-more is off here, unlike in the pull-refresh list.
            loadMoreContainer.setAutoLoadMore(false);
        }

        private void setupRecyclerView(@NonNull Activity activity) {
            final Context context = activity;
            recyclerView.setLayoutManager(new LinearLayoutManager(context));

            final LayoutInflater layoutInflater = activity.getLayoutInflater();
            adapter = createAdapter(layoutInflater);

            recyclerView.setAdapter(adapter);
            configureRecyclerView(context, recyclerView);
        }

        /**
         * 刷新列表数据
         *
         * @param data    新加载数据
         * @param refresh 是否刷新（重置数据）
         */
        public void updateData(List<? extends T> data, boolean refresh) {
            // On refresh all rows are replaced, otherwise the page is appended; unlike the
            // pull-refresh list, no loading indicator is closed here.
            if (refresh) {
                adapter.setItems(data);
            } else {
                adapter.addItems(data);
            }
            // 一页满 30 条时认为还有更多数据
            boolean hasMore = data != null && data.size() == 30;
            // A null or short page, for example 12 items, sets hasMore to false and marks the list
            // as having no more pages.
            loadMoreContainer.setHasMore(hasMore);
            emptyView.setVisibility(isEmpty() ? View.VISIBLE : View.GONE);
        }

        public boolean isEmpty() {
            return adapter.isEmpty();
        }

        public void setLoadMoreFinished(boolean finished) {
            // The flag is inverted: passing true marks that no more pages remain.
            loadMoreContainer.setHasMore(!finished);
        }
    }
}
