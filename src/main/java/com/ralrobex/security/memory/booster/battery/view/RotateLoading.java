/*
 * A custom View that draws two opposite 100-degree arcs. While started, every draw advances them
 * ten degrees and requests another frame, so onDraw itself drives the spin without an animator;
 * stop() only breaks that loop.
 */
package com.ralrobex.security.memory.booster.battery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A spinning loading indicator: two arcs that turn while {@link #start()} has been called and
 * {@link #stop()} has not. The flag {@link #started} tells whether it is turning.
 */
public class RotateLoading extends View {
    public boolean started;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    /**
     * Start angle of the first arc in degrees; the second arc sits 180 degrees further on. Each
     * frame adds 10 and wraps at 360, so at 60 frames a second the arcs turn 600 degrees a second.
     */
    private int angle = 10;

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint.setColor(0xFFFFFFFF);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke is 6 dp in pixels, for example 12 px at density 2. onDraw also uses this
        // width as the arc box's inset.
        this.paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    public void start() {
        this.started = true;
        setVisibility(VISIBLE);
        invalidate();
    }

    /**
     * Leaves the view visible: the next draw returns before drawing or posting a frame, so the
     * view shows empty and the frame loop ends.
     */
    public void stop() {
        this.started = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!this.started) {
            return;
        }
        float inset = this.paint.getStrokeWidth();
        // Insetting the arc box by the full stroke width keeps the round-capped stroke inside the
        // view's bounds.
        this.arcBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(this.arcBounds, this.angle, 100, false, this.paint);
        canvas.drawArc(this.arcBounds, this.angle + 180, 100, false, this.paint);
        this.angle = (this.angle + 10) % 360;
        // Redraws on the next frame while running, which turns the arcs.
        postInvalidateOnAnimation();
    }
}
