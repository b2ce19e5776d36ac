/*
 * Wraps a RecyclerView row view and remembers each findViewById result in a SparseArray keyed by
 * view id, so each id is searched in the hierarchy once per holder. The setters all go through
 * findView to change text or visibility.
 */
package com.dortatec.iop.widgets.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * ViewHolder that caches the views it has looked up by id.
 */
class CachedViewHolder : RecyclerView.ViewHolder {

    private val views = SparseArray<View>()

    /**
     * Inflates without attaching to parent, so RecyclerView can add the row itself.
     */
    constructor(context: Context, parent: ViewGroup?, layoutRes: Int) : super(
        LayoutInflater.from(context).inflate(layoutRes, parent, false)
    )

    constructor(itemView: View) : super(itemView)

    fun <T : View> findView(id: Int): T {
        @Suppress("UNCHECKED_CAST") var view: View? = views.get(id)
        if (view == null) {
            view = itemView.findViewById<View>(id)
            views.put(id, view)
        }
        return view as T
    }

    fun setText2(id: Int, text: String?) {
        findView<TextView>(id).text = text
    }

    fun setTextResId(id: Int, textResId: Int) {
        findView<TextView>(id).setText(textResId)
    }

    fun setVisible(id: Int, visible: Boolean) {
        // Hidden views use GONE, so they give up their layout space.
        findView<View>(id).visibility = if (visible) View.VISIBLE else View.GONE
    }
}
