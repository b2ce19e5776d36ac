/*
 * Animates a ProgressBar's changes over a duration read from its styleable. setProgress retargets
 * one shared ValueAnimator, whose listener writes each step through super.setProgress. A duration
 * of 0 jumps straight to the value.
 */
package com.dortatec.iop.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import com.dortatec.iopcommon.R

class AnimatedProgressBar(context: Context, attrs: AttributeSet?) : ProgressBar(context, attrs) {

    private val duration: Int
    private val animator = ValueAnimator()

    init {
        val style = context.obtainStyledAttributes(attrs, R.styleable.AnimatedProgressBar)
        // A missing attribute gives 0, which turns animation off.
        duration = style.getInt(0, 0)
        style.recycle()

        // Calling super keeps updates from re-entering the override and restarting the animator.
        animator.addUpdateListener { super.setProgress(it.animatedValue as Int) }
        animator.duration = duration.toLong()
    }

    override fun setProgress(n: Int) {
        if (duration == 0) {
            super.setProgress(n)
            return
        }

        if (animator.isStarted || animator.isRunning) {
            animator.cancel()
        }

        // This starts from the current shown value; for example, at 40 on the way to 80, a call
        // with 20 animates from 40 to 20.
        animator.setIntValues(this.progress, n)
        animator.start()
    }
}
