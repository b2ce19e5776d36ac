/*
 * X axis renderer that draws the base labels centered vertically in the axis band, then a 1dp
 * divider-colored line across the content width at the band's top edge. The line uses the
 * background paint colored in the instance initializer.
 */
package com.dortatec.iop.summary.saturation.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dortatec.hichart.axis.XAxisRender;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iopcommon.R;

public final class DividerAxis extends XAxisRender {

    {
        final Paint backgroundPaint = this.mBackgroundPaint;
        backgroundPaint.setColor(AndroidExtensionsKt.getColor(R.color.divider));
    }

    @Override
    public void draw(Canvas canvas) {
        // ascent is negative and descent positive, so this is the ascent's size minus the descent.
        // Half of what is left of the axis height becomes the top margin for the labels.
        final float labelHeight = -(mLabelPaint.ascent() + mLabelPaint.descent());

        // center the labels vertically within the axis height
        canvas.save();
        canvas.translate(0, (getAxisHeight() - labelHeight) / 2.0f);
        super.draw(canvas);
        canvas.restore();
        // divider line at the top edge of the axis area
        canvas.save();
        // The bottom of the draw rect minus the axis height is the top of the axis band, so the
        // 1dp strip lands on that edge.
        canvas.translate(0, getDrawRect().bottom - getAxisHeight());
        canvas.drawRect(this.mContentRect.left, 0, this.mContentRect.right, AndroidExtensionsKt.dpToPx(1.0F), this.mBackgroundPaint);
        canvas.restore();
    }
}
