/*
 * Draws the chart highlight as a vertical rule, a dot at the highlighted entry, and a rounded
 * label box at the top of the content area. The label shows the entry's data, a fixed caption and
 * its y value. The three paints are set up once in the constructor and reused by every draw call,
 * and rect is refilled on each draw. Sizes are dp and sp values converted to pixels once, when the
 * class loads.
 */
package com.dortatec.iop.stat.release;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.hichart.line.ChartEntry;
import com.dortatec.hichart.line.LineSeries;
import com.dortatec.hichart.highlight.HighlightRender;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iopcommon.R;

/**
 * 免费开闸趋势高亮标签渲染。
 *
 */
public final class FreeOpenHighlightRender extends HighlightRender {

    public static final Companion Companion = new Companion(null);

    private static final float labelMaxWidth = (float) AndroidExtensionsKt.dpToPx(200);
    private static final float labelHeight = (float) AndroidExtensionsKt.dpToPx(30);

    private static final float cornerRadius = (float) AndroidExtensionsKt.dpToPx(3);
    private static final float dotRadius = (float) AndroidExtensionsKt.dpToPx(4);
    private static final float strokeWidth = (float) AndroidExtensionsKt.dpToPx(1);
    private static final float padding = (float) AndroidExtensionsKt.dpToPx(10);

    private final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.DITHER_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final RectF rect = new RectF();

    public FreeOpenHighlightRender() {
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(AndroidExtensionsKt.spToPx(14));

        fillPaint.setColor(solid.ren.skinlibrary.utils.SkinResourcesUtils.getColor(R.color.theme));
        fillPaint.setStyle(Paint.Style.FILL);

        // The stroke paint takes the fill colour so the rule matches the dot and the box; its
        // width is half of 1 dp.
        strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        strokePaint.setStrokeWidth(strokeWidth / 2);
        strokePaint.setColor(fillPaint.getColor());
    }

    @Override
    public void draw(Canvas canvas) {
        Intrinsics.checkParameterIsNotNull(canvas, "canvas");
        final ChartEntry highlight = getHighlight();
        // Nothing is drawn when the render is disabled, when there is no highlighted entry, or
        // when there are no series, because the label reads from the series list.
        if (isEnabled() && getHighlight() != null) {
            if (getSeriesList().isEmpty()) {
                return;
            }
            final RectF chartRect = getContentRect();
            float panelTop = chartRect.top;
            // The rule starts at the label's bottom edge, so it never crosses the box.
            float labelBottom = panelTop + labelHeight;

            // 画竖线
            canvas.drawLine(highlight.x, labelBottom, highlight.x, chartRect.bottom, strokePaint);
            // 画点
            canvas.drawCircle(highlight.x, highlight.y, dotRadius, fillPaint);

            // The label text comes from the entry at the series and point indexes, not from
            // highlight; y is truncated, so 12.9 shows as 12.
            final ChartEntry point = ((LineSeries) getSeriesList().get(getSeriesIndex())).getPoint(getPointIndex());
            final String label = point.data + " 免费开闸 " + ((int) point.y);

            // 文本宽度
            float textMeasureWidth = textPaint.measureText(label);

            // 计算基线偏量
            float baseLineDelta = textPaint.descent() + textPaint.ascent();
            // The box starts up to labelMaxWidth left of the highlight but never left of the
            // content area, and it is at least labelMaxWidth wide. It grows only for long text.
            // With 1 dp = 1 px, x = 500 and 150 px of text: left = 300, width = max(170, 200) =
            // 200, so the right edge meets the rule at 500.
            float labelLeft = Math.max(chartRect.left, highlight.x - labelMaxWidth);
            float labelWidth = Math.max(textMeasureWidth + padding * 2, labelMaxWidth);
            float labelRight = labelLeft + labelWidth;
            rect.set(labelLeft, panelTop, labelRight, panelTop + labelHeight);

            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, fillPaint);
            // The baseline centres the text vertically in the box.
            canvas.drawText(label, labelLeft + padding, panelTop + labelHeight / 2 - baseLineDelta / 2, textPaint);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
