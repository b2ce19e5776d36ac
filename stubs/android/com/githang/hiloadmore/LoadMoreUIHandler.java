// Stand-in for githang hiloadmore's LoadMoreUIHandler: shows the states of loading more.
package com.githang.hiloadmore;

public interface LoadMoreUIHandler {
    /** The list reached its end and more can be loaded by pulling up. */
    void onPrepare();

    /** Loading began. */
    void onBegin();

    void onComplete(boolean hasMore);

    void onPositionChange(int offsetY, int offsetToLoadMore);
}
