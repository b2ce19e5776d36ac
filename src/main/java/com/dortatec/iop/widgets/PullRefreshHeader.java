/*
 * A header view for a pull-to-refresh layout: it shows an arrow and a prompt while the user pulls,
 * a spinning loading icon while refreshing, and a completion message afterwards. The
 * PtrFrameLayout drives it through the PtrUIHandler callbacks. Reset and prepare show the arrow,
 * position changes rotate the arrow and swap the prompt, begin starts the rotate animation, and
 * complete stops it. The prompts are string resource ids that setTexts can replace, and the icon
 * and text colours can be changed by tinting.
 */
package com.dortatec.iop.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortatec.iopcommon.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * 下拉刷新Header
 *
 */
public final class PullRefreshHeader extends LinearLayout implements PtrUIHandler {

    private final ImageView arrowView;
    private final ImageView loadingView;
    private final TextView messageView;

    /**
     * Loaded once in the constructor and reused for every refresh.
     */
    private final Animation rotateAnimation;
    /**
     * These fields hold string resource ids, not text; they are applied through setText only when
     * a state change happens.
     */
    private int pullToRefreshText = R.string.pull_to_refresh;
    private int refreshingText = R.string.refreshing;
    private int refreshCompleteText = R.string.refresh_complete;
    private int releaseToRefreshText = R.string.release_to_refresh;
    /**
     * The last position reported by the indicator, stored on every position change, whether or not
     * the user is touching.
     */
    private float currentPositionY;

    public final float getCurrentPositionY()  {
        return this.currentPositionY;
    }

    public PullRefreshHeader(Context context) {
        super(context);

        // attachToRoot is true, so the inflated children become children of this LinearLayout,
        // which is what lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_header_refresh, this, true);
        setOrientation(VERTICAL);

        Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate);
        this.rotateAnimation = animation;

        View imageView = this.findViewById(R.id.arrow);
        this.arrowView = (ImageView) imageView;

        View imageView2 = this.findViewById(R.id.loading);
        this.loadingView = (ImageView) imageView2;

        View textView = this.findViewById(R.id.message);
        this.messageView = (TextView) textView;
    }

    private final void setCurrentPositionY(float currentPositionY) {
        this.currentPositionY = currentPositionY;
    }

    /**
     * Replaces each icon's current drawable with a tinted version; calling it again tints the
     * drawable that is already tinted.
     */
    public final void setDrawableColor(int color) {
        ImageView imageView = this.arrowView;
        Drawable drawable = this.arrowView.getDrawable();
        imageView.setImageDrawable(tintDrawable(drawable, color));
        ImageView imageView2 = this.loadingView;
        Drawable drawable2 = this.loadingView.getDrawable();
        imageView2.setImageDrawable(tintDrawable(drawable2, color));
    }

    public final void setTextColor(int color) {
        this.messageView.setTextColor(color);
    }

    private final Drawable tintDrawable(Drawable drawable, int color) {
        Drawable mutateDrawable;

        if (drawable instanceof android.support.v4.graphics.drawable.TintAwareDrawable) {
            // drawables of this type are tinted directly, without wrapping
            mutateDrawable = drawable;
        } else {
            // Non-tint-aware drawables are wrapped and then mutated, so the tint does not spread
            // to other users of the same drawable resource.
            Drawable wrapDrawable = DrawableCompat.wrap(drawable);
            mutateDrawable = wrapDrawable.mutate();
        }
        DrawableCompat.setTint(mutateDrawable, color);
        return mutateDrawable;
    }

    // 显示箭头和下拉提示
    @Override
    public void onUIReset(PtrFrameLayout frame) {
        this.loadingView.setVisibility(GONE);
        this.arrowView.setVisibility(VISIBLE);
        this.arrowView.setRotation(0f);
        this.messageView.setText(this.pullToRefreshText);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        // Prepare reuses reset, so each new pull starts with an unrotated arrow and the pull
        // prompt.
        this.onUIReset(frame);
    }

    // 显示加载动画和刷新中提示
    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        this.loadingView.setVisibility(VISIBLE);
        this.arrowView.setVisibility(GONE);
        this.messageView.setText(this.refreshingText);
        // The animation started here is stopped in onUIRefreshComplete when refreshing completes.
        this.loadingView.startAnimation(this.rotateAnimation);
    }

    // 显示刷新完成提示并停止动画
    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        this.messageView.setText(this.refreshCompleteText);
        // The message stays on the completion text and the loading icon stays visible until the
        // next reset swaps it back to the arrow.
        this.loadingView.clearAnimation();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        // Views change only while the user's finger is down; movement after release only updates
        // the stored position.
        if (isUnderTouch) {
            // Past the refresh offset, the arrow is turned upside down and the prompt asks the
            // user to release.
            if (indicator.isOverOffsetToRefresh()) {
                this.arrowView.setRotation(180.0f);
                this.messageView.setText(this.releaseToRefreshText);
            } else if (indicator.getCurrentPosY() < indicator.getOffsetToRefresh()) {
                // Below the offset, the ratio is position divided by offset. For example, position
                // 40 with offset 100 gives 0.4, which is under 0.8, so the arrow stays at 0.
                float ratio = ((float)indicator.getCurrentPosY()) / ((float) indicator.getOffsetToRefresh());
                if (ratio < 0.8f) {
                    ratio = 0.0f;
                } else if (ratio > 1.0f) {
                    ratio = 1.0f;
                }
                float f = 180.0f;
                this.arrowView.setRotation(5.0000005f * ratio * f);
                this.messageView.setText(this.pullToRefreshText);
            }
        }
        // Stored on every call so that getCurrentPositionY can report it.
        this.setCurrentPositionY(indicator.getCurrentPosY());
    }

    /**
     * Each argument is a string resource id, and each one takes effect at the next state change
     * that shows it.
     */
    public final void setTexts(int pullToRefresh, int refreshing, int refreshComplete, int releaseToRefresh) {
        this.pullToRefreshText = pullToRefresh;
        this.refreshingText = refreshing;
        this.refreshCompleteText = refreshComplete;
        this.releaseToRefreshText = releaseToRefresh;
    }
}
