// Stand-in for githang hiloadmore's LoadMoreRecyclerViewContainer: a layout around a RecyclerView that
// asks its LoadMoreHandler for more when the list reaches its last item (auto mode) or when the user
// pulls up at the end of the list (manual mode), while there is more and no load is running.
package com.githang.hiloadmore.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.githang.hiloadmore.LoadMoreHandler;
import com.githang.hiloadmore.LoadMoreUIHandler;

public class LoadMoreRecyclerViewContainer extends FrameLayout {
    private RecyclerView recyclerView;
    private LoadMoreHandler loadMoreHandler;
    private LoadMoreUIHandler loadMoreUIHandler;
    private boolean autoLoadMore = true;
    private boolean hasMore;
    private boolean loading;
    private boolean pulledAtEnd;

    public LoadMoreRecyclerViewContainer(Context context) {
        super(context);
    }

    public LoadMoreRecyclerViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMoreRecyclerViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount() && recyclerView == null; i++) {
            if (getChildAt(i) instanceof RecyclerView) {
                recyclerView = (RecyclerView) getChildAt(i);
            }
        }
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView view, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING && !autoLoadMore && isAtEnd()) {
                        pulledAtEnd = true;
                        if (hasMore && !loading && loadMoreUIHandler != null) {
                            loadMoreUIHandler.onPrepare();
                        }
                    } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if ((autoLoadMore || pulledAtEnd) && isAtEnd()) {
                            loadMore();
                        }
                        pulledAtEnd = false;
                    }
                }

                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    if (dy < 0) {
                        pulledAtEnd = false;
                    } else if (dy > 0 && autoLoadMore && isAtEnd()) {
                        loadMore();
                    }
                }
            });
        }
    }

    /** The wrapped list view. */
    public View getContentView() {
        return recyclerView != null ? recyclerView : getChildAt(0);
    }

    public void setLoadMoreHandler(LoadMoreHandler handler) {
        loadMoreHandler = handler;
    }

    public void setLoadMoreUIHandler(LoadMoreUIHandler handler) {
        loadMoreUIHandler = handler;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /** Sets whether more can be loaded; a running load counts as finished. */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        loading = false;
    }

    public void loadMoreComplete(boolean hasMore) {
        setHasMore(hasMore);
        if (loadMoreUIHandler != null) {
            loadMoreUIHandler.onComplete(hasMore);
        }
    }

    private void loadMore() {
        if (loading || !hasMore || loadMoreHandler == null) {
            return;
        }
        loading = true;
        if (loadMoreUIHandler != null) {
            loadMoreUIHandler.onBegin();
        }
        loadMoreHandler.onLoadMore();
    }

    private boolean isAtEnd() {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return false;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= adapter.getItemCount() - 1;
        }
        return !recyclerView.canScrollVertically(1);
    }
}
