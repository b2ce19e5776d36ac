/*
 * Draws stacked line series with filled bands beneath them on a chart canvas. draw first builds
 * one Path per series, lifting each point by the accumulated height of the series before it, so
 * later lines sit on top of earlier ones. Once the animator has finished, it fills the band
 * between each line and the one below. It then strokes every line, clipping the stroke
 * horizontally while the animation is in progress. Paths and Regions are taken from and returned
 * to the static pools through RenderPool, so every renderer instance shares them.
 */
package com.dortatec.iop.stat.duration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.support.annotation.NonNull;
import android.support.v4.util.Pools;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;

import com.dortatec.hichart.line.ChartEntry;
import com.dortatec.hichart.line.LineRenderer;
import com.dortatec.hichart.line.LineSeries;
import com.dortatec.hichart.line.LineStyle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 带面积图的折线图渲染器
 */
public final class LineAreaRenderer extends LineRenderer {

    public static final RenderPool pool = new RenderPool();

    public LineAreaRenderer() {
        mLinePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        final List<LineSeries> data = getLines();
        // Works on a copy so the series list cannot change between the path pass and the drawing
        // passes, which look series up by position.
        final List<LineSeries> lines = CollectionsKt.toList(data);
        if (lines.isEmpty()) {
            return;
        }
        final int linesSize = lines.size();
        final int pointCount = lines.get(0).size();
        final List<Path> paths = new ArrayList<>(linesSize);
        // Holds one offset per x position, sized from the first series; every later series is
        // expected to have no more points than the first.
        final Float[] bottomOffset = new Float[pointCount];
        Arrays.fill(bottomOffset, 0f);
        // 计算各条线的路径，每条线叠加在前面的线之上
        for (LineSeries line : lines) {
            final Path path = pool.obtainPath();
            final int lastItemIndex = line.getPointValues().size() - 1;
            int index = 0;
            for (ChartEntry entry : line.getPointValues()) {
                final float y = bottomOffset[index] + entry.y;
                if (index == 0) {
                    path.moveTo(entry.x, y);
                } else if (index != lastItemIndex) {
                    path.lineTo(entry.x, y);
                } else {
                    path.lineTo(entry.x, y);
                    path.setLastPoint(entry.x, y);
                }
                // Stores how far this point sits above the bottom edge, as a negative screen
                // offset, for the next series to add. Example: with bottom 500, a first point at y
                // 400 stores -100, and a second series point at y 450 is then drawn at 350.
                bottomOffset[index] = y - getDrawRect().bottom;
                index++;
            }
            paths.add(path);
        }

        // Progress below 1 means the reveal animation is still running; fills are skipped then and
        // only the clipped lines are drawn.
        final boolean isInAnimation = host().getAnimatorProgress() < 1f;
        if (!isInAnimation) {
            // 裁剪绘制区域
            final Region drawRegion = pool.obtainRegion();
            final RectF drawRect = getDrawRect();
            final Rect rect = new Rect();
            drawRect.roundOut(rect);
            // The draw rectangle, rounded outward to whole pixels, bounds every fill region built
            // below.
            drawRegion.set(rect);
            Region lastRegion = null;
            Ref.ObjectRef<Region> ref = new Ref.ObjectRef<>();
            int index = 0;
            for (Path path : paths) {
                final LineStyle style = lines.get(index).getLineStyle();
                mFillPaint.setColor(style.getFillColor());
                final Region currRegion = pool.obtainRegion();
                final Path pathClone = pool.obtainPath();

                // 填充区域
                pathClone.addPath(path);
                // Closing the line down to the bottom corners turns it into the area under the
                // line.
                pathClone.lineTo(getDrawRect().right, getDrawRect().bottom);
                pathClone.lineTo(getDrawRect().left, getDrawRect().bottom);
                pathClone.close();

                // 填充区域，去掉与上一个区域重叠的部分
                currRegion.setPath(pathClone, drawRegion);
                ref.element = currRegion;
                if (lastRegion != null) {
                    Region region = new Region(currRegion);
                    // Subtracting the previous series' area leaves only the band between this line
                    // and the one beneath it; the first series has no previous area and is filled
                    // down to the bottom.
                    region.op(lastRegion, Region.Op.DIFFERENCE);
                    ref.element = region;
                    // The previous region is no longer needed once it has been subtracted;
                    // currRegion is kept as the next iteration's lastRegion, and the final one is
                    // recycled after the loop.
                    pool.recycleRegion(lastRegion);
                }
                canvas.drawPath(ref.element.getBoundaryPath(), mFillPaint);
                pool.recyclePath(pathClone);
                // 记录上一个区域
                lastRegion = currRegion;

                index++;
            }
            if (lastRegion !=null){
                pool.recycleRegion(lastRegion);
            }
        }

        if (isInAnimation) {
            canvas.save();
            // The clip's right edge moves from the left edge toward the right in step with
            // progress; at progress 0.5, with left 0, right 800 and content left 0, lines are cut
            // at x 400.
            final float toX = getDrawRect().left + (getDrawRect().right - mContentRect.left) * host().getAnimatorProgress();
            canvas.getClipBounds(mClipRect);
            mClipRect.right = (int) toX;
            canvas.clipRect(mClipRect);
        }
        // 绘制线
        int index = 0;
        for (Path path : paths) {
            final LineStyle style = lines.get(index).getLineStyle();
            mLinePaint.setColor(style.getLineColor());
            mLinePaint.setStrokeWidth(style.getLineWidth());
            canvas.drawPath(path, mLinePaint);
            // Each series path goes back to the pool only after its stroke is drawn, because the
            // fill pass above worked on copies.
            pool.recyclePath(path);
            index++;
        }
        if (isInAnimation) {
            canvas.restore();
        }
    }

    public static Pools.SimplePool<Path> getPathPool() {
        return pathPool;
    }

    /**
     * Holds up to 16 idle Paths; a Path released while the pool is full is simply dropped.
     */
    private static final Pools.SimplePool<Path> pathPool = new Pools.SimplePool<>(16);

    public static Pools.SimplePool<Region> getRegionPool() {
        return regionPool;
    }

    private static final Pools.SimplePool<Region> regionPool = new Pools.SimplePool<>(4);

    public static final class RenderPool {

        private RenderPool() {
        }

        /**
         * SimplePool.acquire returns null when the pool is empty, so a fresh Path is created on
         * demand.
         */
        public Path obtainPath() {
            Path path = getPathPool().acquire();
            return path == null ? new Path() : path;
        }

        /**
         * Resetting before release gives the next obtainPath caller an empty path; releasing an
         * instance that is already in the pool throws IllegalStateException.
         */
        public void recyclePath(@NonNull Path path) {
            path.reset();
            getPathPool().release(path);
        }

        public Region obtainRegion() {
            Region region = getRegionPool().acquire();
            return region == null ? new Region() : region;
        }

        public void recycleRegion(@NonNull Region region) {
            region.setEmpty();
            getRegionPool().release(region);
        }
    }
}
