/*
 * Shows a dropdown list under a CheckBox, with each item drawn by its toString. The popup is built
 * on the first show and reused afterwards. show works as a toggle: if the popup is already open it
 * only unchecks the anchor, otherwise it marks the given item and opens the list. Picking a row
 * calls onItemSelected and dismisses the popup, and any dismissal unchecks the box.
 */
package com.dortatec.iop.coupon

import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import com.githang.android.snippet.adapter.ItemCreator
import com.githang.android.snippet.adapter.SnippetAdapter
import com.githang.android.snippet.widget.PopupWindowCompat
import com.dortatec.iop.IopApplication
import com.dortatec.iopcommon.R

class CouponTypePopup<T>(private val items: List<T>) {

    /**
     * Set in ensurePopup and read only after show has called it.
     */
    private lateinit var listView: ListView
    private lateinit var adapter: SnippetAdapter<T, SnippetAdapter.SnippetItemHolder>
    private lateinit var itemCreator: ItemCreator<T, SnippetAdapter.SnippetItemHolder>
    private var popupWindow: PopupWindow? = null
    var onItemSelected: ((T) -> Unit)? = null

    fun show(anchor: CheckBox, itemToCheck: T) {
        // A second call while the popup is open only unchecks the anchor and leaves the popup
        // untouched.
        if (popupWindow?.isShowing == true) {
            anchor.isChecked = false
            return
        }

        ensurePopup(anchor)

        // indexOf compares with equals, so an equal copy marks the same row. An item that is not
        // in the list gives -1.
        val position = items.indexOf(itemToCheck)
        listView.setItemChecked(position, true)
        PopupWindowCompat.showAsDropDown(popupWindow, anchor)
    }

    private fun ensurePopup(box: CheckBox) {
        // Built once, using the first anchor's width and position. Later calls with a different
        // anchor reuse that width and margin.
        if (popupWindow == null) {
            val context = box.context
            val ctx = LayoutInflater.from(context)

            val popupLayout = ctx.inflate(R.layout.popup_coupon_type, null)
            popupLayout.isFocusableInTouchMode = true
            // Clicks that reach the full-screen layout itself close the popup.
            popupLayout.setOnClickListener { popupWindow?.dismiss() }

            itemCreator = object : ItemCreator<T, SnippetAdapter.SnippetItemHolder> {
                override fun createHolder(i: Int, group: ViewGroup): SnippetAdapter.SnippetItemHolder {
                    val view = ctx.inflate(R.layout.item_list_choice_text_view, group, false)
                    val holder = SnippetAdapter.SnippetItemHolder(context, view)
                    holder.setChoiceId(R.id.text)
                    holder.hold(R.id.text)
                    return holder
                }

                override fun bindData(i: Int, holder: SnippetAdapter.SnippetItemHolder, o: T) {
                    holder.get<TextView>(R.id.text).text = o.toString()
                }
            }
            adapter = SnippetAdapter(itemCreator).apply {
                setData(items)
            }
            listView = popupLayout.findViewById<ListView>(R.id.list_view).apply {
                this.adapter = this@CouponTypePopup.adapter
                this.setOnItemClickListener { _, _, position, _ ->
                    onItemSelected?.invoke(this@CouponTypePopup.adapter.getItem(position))
                    popupWindow?.dismiss()
                }
                // The list is made as wide as the anchor and shifted by a start margin so it lines
                // up under the box.
                val layout = this.layoutParams as ViewGroup.MarginLayoutParams
                layout.width = box.width
                // Below API 17 there is no layout direction, so only the left margin is set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    val layoutDirection = IopApplication.RESOURCES.configuration.layoutDirection
                    if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                        // In RTL the start margin is measured from the other side, e.g. parent width
                        // 400, anchor right 250 gives 150.
                        layout.marginStart = (box.parent as View).width - box.right
                    } else {
                        // In left-to-right layouts, an anchor whose left edge is at 40 gives a
                        // start margin of 40.
                        layout.marginStart = box.left
                    }
                } else {
                    layout.leftMargin = box.left
                }
                this.layoutParams = layout
            }

            // The window fills the screen and is focusable, so it takes touches while open.
            val popup = PopupWindow(popupLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
            popup.animationStyle = R.style.PopupWindowStyle
            // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
            // shows.
            popup.setBackgroundDrawable(ColorDrawable(0))
            popup.setOnDismissListener {
                // Runs on every dismissal, whether from a row click or a click on the layout, so
                // the anchor never stays checked after the popup closes.
                box.isChecked = false
            }
            popupWindow = popup
        }
    }
}
