// Stand-in for dinuscxj CircleProgressBar (com.dinuscxj:circleprogressbar): a ProgressBar drawn as a ring.
package com.dinuscxj.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CircleProgressBar extends ProgressBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    /**
     * attrs reach ProgressBar only; the library's own ring attributes, such as colours and stroke
     * width, are not read, so the look is fixed.
     */
    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(false);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float inset = this.paint.getStrokeWidth();
        this.bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        this.paint.setColor(0x40FFFFFF);
        canvas.drawArc(this.bounds, 0, 360, false, this.paint);
        this.paint.setColor(0xFFFFFFFF);
        float sweep = getMax() > 0 ? 360f * getProgress() / getMax() : 0f;
        canvas.drawArc(this.bounds, -90, sweep, false, this.paint);
    }
}
