/*
 * parks is read from OrmDatabase once, when the view object is built, and ParkAdapter is created
 * over it, so move reorders the same list that a caller can later save. An ItemTouchHelper allows
 * vertical drags only and no swipes, and it starts a long-press drag only while editMode is true.
 * setEditMode flips that flag, which the click listener also reads, so a tap picks a park only
 * outside edit mode. onParkClicked is left to subclasses.
 */
package com.dortatec.iop.home.park

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.View
import android.view.ViewGroup
import com.dortatec.iop.api.services.user.objects.User
import com.dortatec.iop.base.list.ViewInitializer
import com.dortatec.iop.database.OrmDatabase
import com.dortatec.iop.widgets.DividerItemDecoration
import com.dortatec.iop.widgets.TitleHolder
import com.dortatec.iop.widgets.adapter.DataListAdapter
import com.dortatec.iopcommon.R
import java.util.Collections

/**
 * The user's parks as a list: a tap picks one; in edit mode a long press drags a park to a new
 * place.
 */
interface ParkListView : ViewInitializer {

    fun onParkClicked(park: User.ParkInfo)

    abstract class ParkListViewBase : ParkListView {

        /** The parks in the order shown, the same list the adapter holds. */
        val parks: MutableList<User.ParkInfo> = OrmDatabase.instance.queryAll(User.ParkInfo::class.java)

        private var editMode = false

        override fun initViews(view: View) {
            val recyclerView: RecyclerView = view.findViewById(R.id.recycler_view)
            recyclerView.layoutManager = LinearLayoutManager(view.context)
            recyclerView.addItemDecoration(DividerItemDecoration(view.context, 1))
            val adapter = ParkAdapter()
            recyclerView.adapter = adapter
            // Drag flags are UP or DOWN and swipe flags are 0, so no swipe ever starts and
            // onSwiped stays empty.
            ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
                // The flag is read each time a drag could start, so setEditMode takes effect
                // without attaching the helper again.
                override fun isLongPressDragEnabled() = editMode

                override fun onMove(rv: RecyclerView, holder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                    // Called for each row the dragged item passes, so one long drag arrives as a
                    // series of one-step moves.
                    adapter.move(holder.adapterPosition, target.adapterPosition)
                    return true
                }

                override fun onSwiped(holder: RecyclerView.ViewHolder, direction: Int) {}
            }).attachToRecyclerView(recyclerView)
        }

        fun setEditMode(editMode: Boolean) {
            this.editMode = editMode
        }

        inner class ParkAdapter : DataListAdapter<TitleHolder, User.ParkInfo>(parks) {

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TitleHolder {
                val holder = TitleHolder(android.view.LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_recycler_text, parent, false))
                // The listener is set once per holder and reads adapterPosition at tap time, so it
                // stays correct after rows move; a holder at NO_POSITION is ignored.
                holder.itemView.setOnClickListener {
                    // While sorting, a tap does not pick the park.
                    if (!editMode && holder.adapterPosition != RecyclerView.NO_POSITION) {
                        onParkClicked(getItem(holder.adapterPosition))
                    }
                }
                return holder
            }

            override fun onBindViewHolder(holder: TitleHolder, position: Int) {
                holder.titleView.text = getItem(position).name
            }

            /** Moves the park at [from] to [to], as a drag does. */
            fun move(from: Int, to: Int) {
                // For example, a move from 1 to 3 swaps 1↔2 and then 2↔3, carrying the park at 1
                // to 3 and shifting the two between up by one; a move from 3 to 1 swaps 3↔2 and
                // then 2↔1.
                if (from < to) {
                    for (i in from until to) Collections.swap(parks, i, i + 1)
                } else {
                    for (i in from downTo to + 1) Collections.swap(parks, i, i - 1)
                }
                // A single moved notification instead of a full refresh keeps the dragged row's
                // animation going.
                notifyItemMoved(from, to)
            }
        }
    }
}
