/*
 * The first setVisibility(VISIBLE) starts a single 0-to-1 animator. Each animation frame stores
 * the value in progress and redraws. onDraw turns progress into a growing arc and then a
 * two-stroke hook, sized to the smaller side of the view. When the animation ends, the listener is
 * told; detaching the view silences the animator.
 */
package com.ralrobex.security.memory.booster.battery.traffic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The "done" mark of the notification cleaner: when the view is made visible it draws a circle,
 * then a hook (check mark) inside it, over 1 s; when the hook is complete the DrawHookListener is
 * told.
 */
public class YuTongDHV extends View {

    public interface DrawHookListener {
        void onHookDrawn();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private DrawHookListener drawHookListener;
    private ValueAnimator drawAnimator;
    /** 0..0.5 draws the circle, 0.5..1 the hook. */
    private float progress;

    public YuTongDHV(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The 4 dp stroke also sets the inset in onDraw, so the round line ends are not cut off at
        // the edges.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setDrawHookListener(DrawHookListener listener) {
        drawHookListener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only the first switch to VISIBLE creates the animator. Later switches, or a view that
        // starts out visible through the layout, never replay it.
        if (visibility == VISIBLE && drawAnimator == null) {
            drawAnimator = ValueAnimator.ofFloat(0f, 1f);
            drawAnimator.setDuration(1000);
            drawAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            drawAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // setDrawHookListener must be called before the view is first shown, since the
                    // listener is called here without a check.
                    drawHookListener.onHookDrawn();
                }
            });
            drawAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (drawAnimator != null) {
            // Listeners are removed before cancel, because cancelling ends the animator and would
            // otherwise report the hook as drawn.
            drawAnimator.removeAllListeners();
            drawAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = paint.getStrokeWidth();
        // Example: a 100 x 80 px view with an 8 px stroke gives size 64, left 18, top 8.
        float size = Math.min(getWidth(), getHeight()) - stroke * 2;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        oval.set(left, top, left + size, top + size);
        // The arc starts at the top and runs clockwise. Progress 0.25 gives a 180-degree sweep,
        // and from 0.5 on the circle is full.
        canvas.drawArc(oval, -90, 360 * Math.min(progress * 2f, 1f), false, paint);
        if (progress <= 0.5f) {
            return;
        }
        // The hook: a short stroke down to the bottom point, then a long one up to the right.
        float hook = (progress - 0.5f) * 2f;
        float startX = left + size * 0.28f;
        float startY = top + size * 0.52f;
        float midX = left + size * 0.44f;
        float midY = top + size * 0.68f;
        float endX = left + size * 0.74f;
        float endY = top + size * 0.36f;
        // The first stroke uses the first third of the hook phase; the second stroke uses the
        // other two thirds, reaching 1 when hook is 1.
        float first = Math.min(hook * 3f, 1f);
        canvas.drawLine(startX, startY, startX + (midX - startX) * first, startY + (midY - startY) * first, paint);
        if (hook > 1f / 3f) {
            float second = (hook - 1f / 3f) * 1.5f;
            canvas.drawLine(midX, midY, midX + (endX - midX) * second, midY + (endY - midY) * second, paint);
        }
    }
}
