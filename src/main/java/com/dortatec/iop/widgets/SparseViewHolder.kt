/*
 * A ViewHolder that caches findViewById results by id in a SparseArray, so repeated binds skip the
 * view-tree search.
 */
package com.dortatec.iop.widgets

import android.support.v7.widget.RecyclerView
import android.util.SparseArray
import android.view.View
import android.widget.TextView

class SparseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val holdViews = SparseArray<View>()

    fun <T : View> findView(id: Int): T {
        var view = holdViews[id]
        // On a cache miss the id is looked up once and its result is stored.
        if (null == view) {
            view = itemView.findViewById(id)
            holdViews.put(id, view)
        }
        // The cast is unchecked, so a wrong T fails only where the caller uses the view.
        @Suppress("UNCHECKED_CAST")
        return view as T
    }

    fun setTextById(id: Int, text: String) {
        this.findView<TextView>(id).text = text
    }
}
