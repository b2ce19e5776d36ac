// Stand-in for the maker's in-house chart library (com.dortatec.hichart): the line chart view.
package com.dortatec.hichart.view;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.dortatec.hichart.axis.AxisPosition;
import com.dortatec.hichart.axis.XAxis;
import com.dortatec.hichart.axis.XAxisRender;
import com.dortatec.hichart.axis.YAxis;
import com.dortatec.hichart.axis.YAxisRender;
import com.dortatec.hichart.highlight.HighlightRender;
import com.dortatec.hichart.line.ChartEntry;
import com.dortatec.hichart.line.LineRenderer;
import com.dortatec.hichart.line.LineSeries;
import com.dortatec.hichart.listener.ChartDataListener;
import com.dortatec.hichart.overlay.OverlayRender;
import com.dortatec.hichart.render.ChartRender;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

/**
 * Keeps the series, one x axis, a Y axis and a Y axis render per side (both sides at first), and
 * the renders that draw the data, the highlight and an overlay. Layout: the x axis band at the
 * bottom of the padded area, the Y axis label columns left and right, the plot in between.
 * Touching the plot highlights the nearest point of the first series.
 */
public class LineChartView extends View {
    private final List<LineSeries> lineData = new ArrayList<>();
    private final EnumMap<AxisPosition, YAxis> yAxes = new EnumMap<>(AxisPosition.class);
    private final EnumMap<AxisPosition, YAxisRender> yAxisRenders = new EnumMap<>(AxisPosition.class);
    private XAxis xAxis;
    private XAxisRender xAxisRender;
    private LineRenderer dataRender;
    private HighlightRender highlightRender;
    private OverlayRender overlayRender;
    private ChartDataListener listener;
    private int highlightSeries = -1;
    private int highlightPoint = -1;
    private final RectF padding = new RectF();
    private final RectF plot = new RectF();
    private final RectF area = new RectF();
    private boolean animated;
    private long animatorTime = 1000;
    private long animatorStartDelay;
    private TimeInterpolator interpolator;
    private ValueAnimator animator;
    private float animatorProgress = 1f;
    private boolean interceptWhenHorizontalScroll;
    private float visibleFrom = Float.NaN;
    private float visibleTo = Float.NaN;

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setXAxis(new XAxis());
        setXAxisRender(new XAxisRender());
        setDataRender(new LineRenderer());
        for (AxisPosition position : AxisPosition.values()) {
            YAxis axis = new YAxis();
            axis.setPosition(position);
            addYAxis(axis);
            YAxisRender render = new YAxisRender();
            render.setPosition(position);
            addYAxisRender(render);
        }
    }

    /** The series; changes show after notifyDataChanged(). */
    public List<LineSeries> getLineData() {
        return lineData;
    }

    public void setLineData(List<LineSeries> lines) {
        lineData.clear();
        lineData.addAll(lines);
    }

    public void addLine(LineSeries line) {
        lineData.add(line);
    }

    /** Recomputes the axes from the series, starts the animation if enabled, and redraws. */
    public void notifyDataChanged() {
        computeAxes();
        if (highlightSeries >= lineData.size()
                || (highlightSeries >= 0 && highlightPoint >= lineData.get(highlightSeries).size())) {
            highlightSeries = -1;
            highlightPoint = -1;
        }
        if (animator != null) {
            animator.cancel();
        }
        if (animated) {
            animatorProgress = 0f;
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(animatorTime);
            animator.setStartDelay(animatorStartDelay);
            if (interpolator != null) {
                animator.setInterpolator(interpolator);
            }
            animator.addUpdateListener(a -> {
                animatorProgress = (Float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            animatorProgress = 1f;
        }
        invalidate();
    }

    private void computeAxes() {
        xAxis.computeRange();
        if (!Float.isNaN(visibleFrom)) {
            xAxis.setRange(visibleFrom, visibleTo);
        }
        for (YAxis axis : yAxes.values()) {
            axis.update();
        }
    }

    public void setXAxis(XAxis axis) {
        xAxis = axis;
        axis.onAttach(this);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setXAxisRender(XAxisRender render) {
        xAxisRender = render;
        render.onAttach(this);
    }

    /** Puts the axis on its side, replacing the one there. */
    public void addYAxis(YAxis axis) {
        yAxes.put(axis.getPosition(), axis);
        axis.onAttach(this);
    }

    public void removeYAxis(AxisPosition position) {
        yAxes.remove(position);
    }

    /** The left Y axis, or the right one when there is no left one. */
    public YAxis getYAxis() {
        YAxis axis = yAxes.get(AxisPosition.LEFT);
        return axis != null ? axis : yAxes.get(AxisPosition.RIGHT);
    }

    public YAxis getYAxis(AxisPosition position) {
        return yAxes.get(position);
    }

    /** Puts the render on its side, replacing the one there. */
    public void addYAxisRender(YAxisRender render) {
        yAxisRenders.put(render.getPosition(), render);
        render.onAttach(this);
    }

    public void removeYAxisRender(AxisPosition position) {
        yAxisRenders.remove(position);
    }

    /** The left Y axis render, or the right one when there is no left one. */
    public YAxisRender getYAxisRender() {
        YAxisRender render = yAxisRenders.get(AxisPosition.LEFT);
        return render != null ? render : yAxisRenders.get(AxisPosition.RIGHT);
    }

    public void setDataRender(LineRenderer render) {
        dataRender = render;
        render.onAttach(this);
    }

    public LineRenderer getDataRender() {
        return dataRender;
    }

    public void setHighlightRender(HighlightRender render) {
        highlightRender = render;
        render.onAttach(this);
    }

    public void setOverlayRender(OverlayRender render) {
        overlayRender = render;
        render.onAttach(this);
    }

    public void setOnChartValueSelectedListener(ChartDataListener listener) {
        this.listener = listener;
    }

    /** Highlights point pointIndex of series seriesIndex; a negative index clears the highlight. */
    public void highlightValue(int seriesIndex, int pointIndex) {
        if (seriesIndex < 0 || pointIndex < 0 || seriesIndex >= lineData.size()
                || pointIndex >= lineData.get(seriesIndex).size()) {
            boolean had = highlightSeries >= 0;
            highlightSeries = -1;
            highlightPoint = -1;
            if (had && listener != null) {
                listener.onHighlightCleared();
            }
        } else {
            highlightSeries = seriesIndex;
            highlightPoint = pointIndex;
            if (listener != null) {
                ChartEntry entry = getHighlightEntry();
                listener.onHighlight(this, seriesIndex, pointIndex,
                        entry != null ? entry : lineData.get(seriesIndex).getPoint(pointIndex));
            }
        }
        invalidate();
    }

    public int getHighlightSeriesIndex() {
        return highlightSeries;
    }

    public int getHighlightPointIndex() {
        return highlightPoint;
    }

    /** The highlighted point in pixels, or null. */
    public ChartEntry getHighlightEntry() {
        if (highlightSeries < 0 || highlightSeries >= lineData.size()) {
            return null;
        }
        List<ChartEntry> values = lineData.get(highlightSeries).getPointValues();
        return highlightPoint < values.size() ? values.get(highlightPoint) : null;
    }

    /** Room kept free around the chart, in pixels. */
    public void setContentPadding(float left, float top, float right, float bottom) {
        padding.set(left, top, right, bottom);
        invalidate();
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public void setAnimatorTime(long millis) {
        animatorTime = millis;
    }

    public void setAnimatorStartDelay(long millis) {
        animatorStartDelay = millis;
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setInterceptEventWhenHorizontalScroll(boolean intercept) {
        interceptWhenHorizontalScroll = intercept;
    }

    /** 0 to 1 while animating, 1 otherwise. */
    public float getAnimatorProgress() {
        return animatorProgress;
    }

    /** Shows only x from..to. */
    public void setVisibleRange(float from, float to) {
        visibleFrom = from;
        visibleTo = to;
        computeAxes();
        invalidate();
    }

    private float widthOf(AxisPosition position) {
        YAxisRender render = yAxisRenders.get(position);
        return render == null ? 0f : render.getAxisWidth();
    }

    private void layoutChart() {
        float left = padding.left;
        float top = padding.top;
        float right = getWidth() - padding.right;
        float bottom = getHeight() - padding.bottom;
        plot.set(left + widthOf(AxisPosition.LEFT), top, right - widthOf(AxisPosition.RIGHT),
                bottom - xAxisRender.getAxisHeight());
        for (YAxisRender render : yAxisRenders.values()) {
            if (render.getPosition() == AxisPosition.LEFT) {
                area.set(left, plot.top, plot.left, plot.bottom);
            } else {
                area.set(plot.right, plot.top, right, plot.bottom);
            }
            render.setRects(area, plot);
        }
        area.set(plot.left, plot.top, plot.right, bottom);
        xAxisRender.setRects(area, plot);
        for (ChartRender render : new ChartRender[]{dataRender, highlightRender}) {
            if (render != null) {
                render.setRects(plot, plot);
            }
        }
        if (overlayRender != null) {
            area.set(0, 0, getWidth(), plot.top);
            overlayRender.setRects(area, plot);
        }
        float xRange = xAxis.getMax() - xAxis.getMin();
        for (LineSeries series : lineData) {
            YAxis axis = yAxes.get(series.getAxisPosition());
            if (axis == null) {
                axis = getYAxis();
            }
            float yMin = axis == null ? 0 : axis.getMin();
            float yRange = axis == null ? 1 : axis.getMax() - axis.getMin();
            List<ChartEntry> values = series.getPointValues();
            values.clear();
            for (ChartEntry point : series) {
                float x = plot.left + (xRange == 0 ? 0 : (point.x - xAxis.getMin()) / xRange * plot.width());
                float y = plot.bottom - (yRange == 0 ? 0 : (point.y - yMin) / yRange * plot.height());
                values.add(new ChartEntry(x, y, point.data, point.placeholder));
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutChart();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        layoutChart();
        for (YAxisRender render : yAxisRenders.values()) {
            render.draw(canvas);
        }
        xAxisRender.draw(canvas);
        dataRender.draw(canvas);
        if (highlightRender != null && highlightRender.isEnabled()) {
            highlightRender.draw(canvas);
        }
        if (overlayRender != null) {
            overlayRender.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (lineData.isEmpty() || lineData.get(0).getPointValues().isEmpty()) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            ViewParent parent = getParent();
            if (interceptWhenHorizontalScroll && parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
            List<ChartEntry> values = lineData.get(0).getPointValues();
            int nearest = -1;
            for (int i = 0; i < values.size(); i++) {
                if (!values.get(i).placeholder && (nearest < 0
                        || Math.abs(values.get(i).x - event.getX()) < Math.abs(values.get(nearest).x - event.getX()))) {
                    nearest = i;
                }
            }
            if (nearest >= 0 && nearest != highlightPoint) {
                highlightValue(0, nearest);
            }
            return true;
        }
        return action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || super.onTouchEvent(event);
    }
}
