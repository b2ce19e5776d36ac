/*
 * An ItemTouchHelper callback that allows vertical drags only, with no swipes. Long-press dragging
 * is off, so the owner has to start each drag itself. Each drag gives a short vibration, and each
 * move is reported to an optional listener as adapter positions.
 */
package com.dortatec.iop.support.vibrate

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper

class VibrateDragCallback(context: Context) : ItemTouchHelper.Callback() {
    private val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    fun setDragListener(listener: ((from: Int, to: Int) -> Unit)?) {
        dragListener = listener
    }

    /**
     * While this is null, moves are still accepted but not reported.
     */
    private var dragListener: ((from: Int, to: Int) -> Unit)? = null

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Only up and down drags are allowed, and the swipe flags are 0.
        val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
        val swipeFlags = 0
        return makeMovementFlags(dragFlags, swipeFlags)
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        if (ItemTouchHelper.ACTION_STATE_DRAG == actionState) {
            vibrate(100)
        }
    }

    /**
     * API 26 and above use a one-shot VibrationEffect at the default amplitude; older devices use
     * the legacy vibrate call.
     */
    private fun vibrate(milliseconds: Long) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val vibrationEffect = VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE)
            vibrator.vibrate(vibrationEffect)
        } else {
            vibrator.vibrate(100)
        }
    }

    override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // Returns true even when no listener is set. The listener has to reorder the adapter data
        // itself for the list to match.
        dragListener?.invoke(source.adapterPosition, target.adapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // Do nothing
    }

    override fun isLongPressDragEnabled(): Boolean {
        return false
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return false
    }
}
