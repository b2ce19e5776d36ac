/*
 * Shows a labelled group of selectable text tags, with an info icon that opens a tip dialog. The
 * constructor reads the choice mode from XML, inflates the layout into this view and plugs a
 * SelectableAdapter of strings into the TagView. Callers fill the tags through setTagList or
 * setTagsWithSelection, then read the choice back as a list or as a comma-joined string.
 */
package com.dortatec.iop.manager.auth.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.dortatec.iop.widgets.SelectableAdapter
import com.dortatec.iop.widgets.SparseViewHolder
import com.dortatec.iop.widgets.TagView
import com.dortatec.iop.widgets.TipDialog
import com.dortatec.iopcommon.R

class AuthTagView(context: Context, attrs: AttributeSet)
    : RelativeLayout(context, attrs) {

    private val tipIcon: ImageView
    private val labelView: TextView
    private val tagView: TagView

    private val adapter: SelectableAdapter<String>

    init {
        val styleRes = context.obtainStyledAttributes(attrs,
                R.styleable.AuthTagView)
        // ordinal of the adapter's choice mode
        val multipleChoice = styleRes.getInt(0, 0)
        styleRes.recycle()
        View.inflate(context, R.layout.view_auth_tag, this)
        tipIcon = findViewById(R.id.icon)
        labelView = findViewById(R.id.label)
        tagView = findViewById(R.id.tag_view)

        tipIcon.setOnClickListener {
            TipDialog.Builder(context)
                    .setMessageRes(R.string.tips_content_tag)
                    .setTitle(R.string.tips_title_tag)
                    .create().show()
        }

        val inflater = LayoutInflater.from(context)
        adapter = object : SelectableAdapter<String>(inflater, R.layout.item_auth_tag, SelectableAdapter.ChoiceMode.values()[multipleChoice]) {
            override fun bindItem(holder: SparseViewHolder, item: String) {
                (holder.itemView as Button).text = item
            }
        }
        tagView.setAdapter(adapter)
        val padding = resources.getDimensionPixelSize(R.dimen.common_padding)
        // Full padding on the sides and half on top and bottom; for example, 16 px gives 16, 8,
        // 16, 8.
        setPadding(padding, padding / 2, padding, padding / 2)
    }

    fun getSelectedTags(): String {
        // For example, selected tags a and c give "a,c", and no selection gives an empty string.
        return getSelectedTagList().joinToString(",")
    }

    fun getSelectedTagList(): List<String> {
        return adapter.getSelectedItems()
    }

    fun setLabel(resId: Int) {
        labelView.setText(resId)
    }

    fun setTipVisible(visible: Boolean) {
        tipIcon.visibility = if (visible) {
            VISIBLE
        } else {
            // INVISIBLE keeps the icon's space in the layout, so the label does not shift.
            INVISIBLE
        }
    }

    fun setTagList(items: List<String>) {
        adapter.setItems(items)
    }

    fun setTagsWithSelection(tagList: List<String>, selections: List<String>?) {
        setTagList(tagList)
        if (selections == null) {
            return
        }
        val selectedPositions = HashSet<Int>()
        selections.forEach {
            // indexOf takes the first match, so a duplicate tag selects only its first copy and
            // unknown selections are dropped; for example, tags [a, b, c] with selections [c, x]
            // select {2}.
            val index = tagList.indexOf(it)
            if (index >= 0) {
                selectedPositions.add(index)
            }
        }
        adapter.setSelectedPositions(selectedPositions)
    }

}
