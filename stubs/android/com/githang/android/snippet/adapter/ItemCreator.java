// Stand-in for githang androidsnippet's ItemCreator: makes and fills the rows of a SnippetAdapter.
package com.githang.android.snippet.adapter;

import android.view.ViewGroup;

public interface ItemCreator<T, H extends ItemHolder> {
    H createHolder(int position, ViewGroup parent);

    void bindData(int position, H holder, T data);
}
