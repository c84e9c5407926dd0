// Stands in for Circle-Progress-View (jakob-grabner, at.grabner.circleprogress), which no registry serves.
package at.grabner.circleprogress;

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
 * A ring showing a value of 0..100 as an arc, which can spin (an arc of spinningBarLength degrees
 * turning at spinSpeed degrees per frame) and animate to a new value. Its state changes follow the
 * library: spin() -> SPINNING; stopSpinning() -> END_SPINNING -> IDLE; setValueAnimated while
 * spinning or ending the spin -> END_SPINNING_START_ANIMATING -> ANIMATING -> IDLE; from IDLE
 * -> ANIMATING -> IDLE.
 */
public class CircleProgressView extends View {
    private static final long END_SPINNING_MILLIS = 300L;
    private static final long FRAME_MILLIS = 16L;

    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Always 100 here; the library lets callers change it with setMaxValue.
     */
    private float maxValue = 100F;
    private float currentValue;
    private float spinningBarLength = 42F;
    private float spinSpeed = 2.8F;
    private float spinAngle;
    private int startAngle = 270;
    private AnimationState state = AnimationState.IDLE;
    private AnimationStateChangedListener listener;
    private ValueAnimator valueAnimator;
    private float pendingValue;
    private long pendingDuration;

    private final Runnable spinStep = new Runnable() {
        @Override
        public void run() {
            if (state == AnimationState.SPINNING || state == AnimationState.END_SPINNING
                    || state == AnimationState.END_SPINNING_START_ANIMATING) {
                spinAngle = (spinAngle + spinSpeed) % 360F;
                invalidate();
                postDelayed(this, FRAME_MILLIS);
            }
        }
    };

    private final Runnable endSpinning = new Runnable() {
        @Override
        public void run() {
            removeCallbacks(spinStep);
            if (state == AnimationState.END_SPINNING_START_ANIMATING) {
                animateTo(pendingValue, pendingDuration);
            } else if (state == AnimationState.END_SPINNING) {
                setState(AnimationState.IDLE);
                invalidate();
            }
        }
    };

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        // None of the library's cpv_ attributes are read from attrs; stroke widths and colours are
        // fixed here.
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(8F * density);
        rimPaint.setColor(Color.argb(60, 255, 255, 255));
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(8F * density);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setColor(Color.WHITE);
    }

    public void setSpinningBarLength(float barLength) {
        spinningBarLength = barLength;
    }

    public void setSpinSpeed(float spinSpeed) {
        this.spinSpeed = spinSpeed;
    }

    public void setStartAngle(int startAngle) {
        this.startAngle = startAngle;
        invalidate();
    }

    /** The first colour is the bar's. */
    public void setBarColor(int... barColors) {
        // Any further colours are ignored here, whereas the library draws a gradient across all
        // the colours it is given.
        barPaint.setColor(barColors[0]);
        invalidate();
    }

    public float getCurrentValue() {
        return currentValue;
    }

    /** Shows value at once, ending any value animation. */
    public void setValue(float value) {
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        currentValue = Math.max(0F, Math.min(value, maxValue));
        invalidate();
    }

    public void setValueAnimated(float valueTo, long animationDuration) {
        if (state == AnimationState.SPINNING || state == AnimationState.END_SPINNING
                || state == AnimationState.END_SPINNING_START_ANIMATING) {
            pendingValue = valueTo;
            pendingDuration = animationDuration;
            if (state == AnimationState.SPINNING) {
                postDelayed(endSpinning, END_SPINNING_MILLIS);
            }
            setState(AnimationState.END_SPINNING_START_ANIMATING);
        } else {
            animateTo(valueTo, animationDuration);
        }
    }

    public void spin() {
        if (state == AnimationState.SPINNING) {
            return;
        }
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        removeCallbacks(endSpinning);
        removeCallbacks(spinStep);
        setState(AnimationState.SPINNING);
        post(spinStep);
    }

    public void stopSpinning() {
        if (state == AnimationState.SPINNING) {
            setState(AnimationState.END_SPINNING);
            postDelayed(endSpinning, END_SPINNING_MILLIS);
        }
    }

    public void setOnAnimationStateChangedListener(AnimationStateChangedListener listener) {
        this.listener = listener;
    }

    private void animateTo(float valueTo, long duration) {
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        setState(AnimationState.ANIMATING);
        final ValueAnimator animator = ValueAnimator.ofFloat(currentValue, Math.max(0F, Math.min(valueTo, maxValue)));
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentValue = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (valueAnimator == animator && state == AnimationState.ANIMATING) {
                    valueAnimator = null;
                    setState(AnimationState.IDLE);
                }
            }
        });
        valueAnimator = animator;
        animator.start();
    }

    private void setState(AnimationState newState) {
        if (state != newState) {
            state = newState;
            if (listener != null) {
                listener.onAnimationStateChanged(newState);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(spinStep);
        removeCallbacks(endSpinning);
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = barPaint.getStrokeWidth() / 2F + 1F;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawArc(bounds, 0F, 360F, false, rimPaint);
        if (state == AnimationState.SPINNING || state == AnimationState.END_SPINNING
                || state == AnimationState.END_SPINNING_START_ANIMATING) {
            canvas.drawArc(bounds, startAngle + spinAngle, spinningBarLength, false, barPaint);
        } else {
            canvas.drawArc(bounds, startAngle, 360F * currentValue / maxValue, false, barPaint);
        }
    }
}
