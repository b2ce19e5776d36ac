// Stand-in for githang hiloadmore's LoadMoreHandler: asked to load the next page.
package com.githang.hiloadmore;

public interface LoadMoreHandler {
    void onLoadMore();
}
