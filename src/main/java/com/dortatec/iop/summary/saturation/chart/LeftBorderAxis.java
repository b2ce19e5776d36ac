/*
 * Y axis renderer that draws only a 1dp divider-colored strip on the left side. It reports 1dp as
 * its width, so the chart leaves just that much room for it.
 */
package com.dortatec.iop.summary.saturation.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dortatec.hichart.axis.AxisPosition;
import com.dortatec.hichart.axis.YAxisRender;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iopcommon.R;

public final class LeftBorderAxis extends YAxisRender {

    {
        final Paint backgroundPaint = this.mBackgroundPaint;
        backgroundPaint.setColor(AndroidExtensionsKt.getColor(R.color.divider));
        setPosition(AxisPosition.LEFT);
    }

    @Override
    public float getAxisWidth() {
        return AndroidExtensionsKt.dpToPx(1.0F);
    }

    @Override
    public void draw(Canvas canvas) {
        // The right edge is the axis width used as an absolute x, so the strip is 1dp wide when
        // the draw rect's left is 0.
        canvas.drawRect(getDrawRect().left, getDrawRect().top, getAxisWidth(), getDrawRect().bottom, this.mBackgroundPaint);
    }
}
