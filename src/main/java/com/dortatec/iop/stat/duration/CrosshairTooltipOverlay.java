/*
 * Draws the chart highlight as a vertical line across the plot and a rounded translucent box with
 * one text line per series. draw reads the highlighted entry, point index, series and content
 * rectangle from HighlightRender. It collects the texts that exist at that index and measures the
 * widest to size the box. The box goes at the top of the plot beside the line.
 */
package com.dortatec.iop.stat.duration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import com.dortatec.hichart.highlight.HighlightRender;
import com.dortatec.hichart.line.ChartEntry;
import com.dortatec.hichart.line.LineSeries;
import com.dortatec.iop.support.AndroidExtensionsKt;

import java.util.ArrayList;
import java.util.List;

/**
 * Tooltip of the stacked duration chart: a vertical line through the highlighted x and a box
 * listing each series' label with its value at that point.
 */
public final class CrosshairTooltipOverlay extends HighlightRender {

    /**
     * Sizes in pixels, converted once when the class loads.
     */
    private static final float padding = AndroidExtensionsKt.dpToPx(8);
    private static final float lineSpacing = AndroidExtensionsKt.dpToPx(4);
    private static final float cornerRadius = AndroidExtensionsKt.dpToPx(3);

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();

    public CrosshairTooltipOverlay() {
        linePaint.setColor(Color.parseColor("#999999"));
        linePaint.setStrokeWidth(AndroidExtensionsKt.dpToPx(1));
        boxPaint.setColor(0xB3000000);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(AndroidExtensionsKt.spToPx(12));
    }

    @Override
    public void draw(Canvas canvas) {
        final ChartEntry highlight = getHighlight();
        if (!isEnabled() || highlight == null) {
            return;
        }
        final RectF content = getContentRect();
        canvas.drawLine(highlight.x, content.top, highlight.x, content.bottom, linePaint);

        final List<String> texts = new ArrayList<>();
        float textWidth = 0;
        for (LineSeries series : getSeriesList()) {
            // A series without a point at this index adds no line, so series of different lengths
            // can be shown together.
            if (getPointIndex() < 0 || getPointIndex() >= series.size()) {
                continue;
            }
            // Label and value are joined without a separator.
            final String text = series.getLabel() + series.getPoint(getPointIndex()).data;
            texts.add(text);
            textWidth = Math.max(textWidth, textPaint.measureText(text));
        }
        // No box is drawn when no series has a point at the index; the line is already drawn.
        if (texts.isEmpty()) {
            return;
        }
        final Paint.FontMetrics metrics = textPaint.getFontMetrics();
        final float textHeight = metrics.descent - metrics.ascent;
        final float width = textWidth + padding * 2;
        // Example: three lines of 20 px with 4 px spacing and 8 px padding give 3*20 + 2*4 + 16 =
        // 84 px.
        final float height = texts.size() * textHeight + (texts.size() - 1) * lineSpacing + padding * 2;
        // The box sits right of the line, or left of it when it would leave the plot.
        float left = highlight.x + padding;
        if (left + width > content.right) {
            // Example: with x at 250, width 100 and the plot's right edge at 300, 258 + 100 passes
            // the edge, so left becomes 250 - 8 - 100 = 142.
            left = highlight.x - padding - width;
        }
        // Keeps the box from starting left of the plot; a box wider than the plot then reaches
        // past its right edge.
        left = Math.max(content.left, left);
        box.set(left, content.top, left + width, content.top + height);
        canvas.drawRoundRect(box, cornerRadius, cornerRadius, boxPaint);
        // Ascent is negative, so subtracting it puts the first line's top one padding below the
        // box top.
        float baseline = box.top + padding - metrics.ascent;
        for (String text : texts) {
            canvas.drawText(text, box.left + padding, baseline, textPaint);
            baseline += textHeight + lineSpacing;
        }
    }
}
