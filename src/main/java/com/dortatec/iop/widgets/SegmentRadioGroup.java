/*
 * Radio group drawn as a segmented bar: the selected button's segment is filled with a tinted copy
 * of the group's background and framed by lines. setBackgroundDrawable builds that copy and
 * setCheckedColor tints it and the line paint. onLayout keeps the copy's bounds at the view size,
 * and onDraw clips it to the checked child. An internal checked-change listener redraws on every
 * selection and then forwards to the caller's listener, which is stored rather than allowed to
 * replace the internal one.
 */
package com.dortatec.iop.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import com.dortatec.iopcommon.R;


/**
 * 分段RadioButton
 */
public final class SegmentRadioGroup extends RadioGroup {
    /**
     * Holds the caller's listener; the listener actually registered with RadioGroup is the lambda
     * installed in the constructor.
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener;
    /**
     * Stays null until setCheckedColor runs while a checked drawable exists; setBackgroundDrawable
     * tints with 0 in that case.
     */
    private Integer checkedColor;

    private Drawable checkedDrawable;
    private final Rect clipRect = new Rect();

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

    public SegmentRadioGroup(Context context) {
        this(context, null);
    }

    public SegmentRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SegmentRadioGroup);
        int checkedColor = ta.getColor(0, Color.TRANSPARENT);
        ta.recycle();

        // Invalidating here makes onDraw move the highlight to the newly checked button.
        super.setOnCheckedChangeListener((group, checkedId) -> {
            invalidate();
            if (checkedChangeListener != null) {
                checkedChangeListener.onCheckedChanged(group, checkedId);
            }
        });
        // Takes effect only if a background was already set, because setCheckedColor does nothing
        // while checkedDrawable is null.
        setCheckedColor(checkedColor);
        // super constructor may call overridden setters before the paint is created
        if (paint != null) {
            Drawable divider = getDividerDrawable();
            paint.setStrokeWidth(divider != null ? divider.getIntrinsicWidth() : 0);
        }
        if (paint != null) {
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
        if (background == null) {
            checkedDrawable = null;
        } else {
            // A new drawable from the constant state gets its own bounds, so the highlight can be
            // sized apart from the visible background.
            final Drawable drawable = background.getConstantState().newDrawable();
            // Width and height are 0 before the first layout; onLayout later sets the real bounds.
            drawable.setBounds(0, 0, getWidth(), getHeight());

            checkedDrawable = com.githang.android.snippet.graphics.DrawableUtils.tint(drawable, PorterDuff.Mode.SRC_IN, checkedColor != null ? checkedColor : 0);
        }
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    @Override
    public void setDividerDrawable(Drawable divider) {
        super.setDividerDrawable(divider);
        if (paint != null) {
            paint.setStrokeWidth(divider != null ? divider.getIntrinsicWidth() : 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (checkedDrawable != null) {
            // The bounds cover the whole group in local coordinates, and onDraw limits drawing to
            // one segment by clipping.
            checkedDrawable.setBounds(0, 0, r - l, b - t);
        }
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        if (checkedDrawable == null) {
            return;
        }
        final int checkedId = getCheckedRadioButtonId();
        if (checkedId == View.NO_ID) {
            return;
        }

        // A missing divider drawable counts as zero width.
        final Drawable divider = getDividerDrawable();
        int dividerWidth = divider != null ? divider.getIntrinsicWidth() : 0;

        View checkedView = null;
        // Finds the child whose id matches the checked id; if none matches, nothing extra is
        // drawn.
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child.getId() == checkedId) {
                checkedView = child;
                break;
            }
        }
        if (checkedView != null) {
            clipRect.setEmpty();
            // The clip widens the child by one divider width. For example, a child at left 100 and
            // width 80 with a 4 px divider gives a left of 98 and a right of 182; with an odd
            // width such as 3, integer division puts 1 px on the left and 2 px on the right.
            clipRect.left = checkedView.getLeft() - dividerWidth / 2;
            clipRect.top = checkedView.getTop();
            clipRect.right = clipRect.left + checkedView.getWidth() + dividerWidth;
            clipRect.bottom = clipRect.top + checkedView.getHeight();

            // save and restore keep the clip to the highlight, so the lines and later drawing are
            // not clipped.
            canvas.save();
            canvas.clipRect(clipRect);
            checkedDrawable.draw(canvas);
            canvas.restore();

            // draw line
            if (clipRect.left != 0) {
                canvas.drawLine(clipRect.left, clipRect.top, clipRect.left, clipRect.bottom, paint);
            }
            if (clipRect.right != getWidth()) {
                canvas.drawLine(clipRect.right, clipRect.top, clipRect.right, clipRect.bottom, paint);
            }
        }
    }

    /**
     * Tints the highlight and the line paint only when a checked drawable exists; otherwise the
     * color is neither applied nor stored.
     */
    public final void setCheckedColor(int color) {
        if (checkedDrawable != null) {
            DrawableCompat.setTint(checkedDrawable, color);
            if (paint != null) {
                paint.setColor(color);
            }
            checkedColor = color;
        }
    }
}
