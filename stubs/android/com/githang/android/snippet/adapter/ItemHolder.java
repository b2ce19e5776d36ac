// Stand-in for githang androidsnippet's item holder base: the views of one list row.
package com.githang.android.snippet.adapter;

import android.view.View;

public abstract class ItemHolder {
    private final View itemView;

    protected ItemHolder(View itemView) {
        this.itemView = itemView;
    }

    public View getItemView() {
        return itemView;
    }
}
