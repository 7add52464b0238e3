/*
 * Maps values in [minValue, maxValue] to x positions between two thumb-radius insets, and maps
 * them back. A touch-down decides which thumb the rest of the gesture moves. Every touch event
 * then moves that thumb, redraws and rounds both selections to Long before calling the listeners.
 * Setting the minimum or maximum also resets the matching selected value to it.
 */
package com.app.videoeditor.videoallinone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.media.listener.RangeListener;
import app.media.listener.SizeListener;

/**
 * A bar over [min, max] with two thumbs. Dragging the nearer thumb reports both values, as Long,
 * to the range listener; letting go reports them to the final value listener too. A thumb never
 * passes the other.
 */
public class VideoAllInOneRangeSeekbar extends View {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Set from 10 dp in pixels. It insets both ends of the track, so a thumb at either end is
     * drawn fully. Half of it is the bar's stroke width.
     */
    private final float thumbRadius;
    private float minValue = 0;
    private float maxValue = 100;
    private float selectedMin = 0;
    private float selectedMax = 100;
    /**
     * Set only on ACTION_DOWN and kept through the move and up events of the same gesture.
     */
    private boolean draggingMin;
    private RangeListener rangeListener;
    private SizeListener finalValueListener;

    public VideoAllInOneRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = 10 * getResources().getDisplayMetrics().density;
        barPaint.setColor(Color.LTGRAY);
        barPaint.setStrokeWidth(thumbRadius / 2);
        rangePaint.set(barPaint);
        rangePaint.setColor(Color.rgb(0xFF, 0x40, 0x81));
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
        // Any earlier selected minimum is dropped and the selection starts again at the new lower
        // bound.
        this.selectedMin = minValue;
        invalidate();
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        this.selectedMax = maxValue;
        invalidate();
    }

    public void setOnRangePointChangeListener(RangeListener rangeListener) {
        this.rangeListener = rangeListener;
    }

    public void setOnRangeSeekbarFinalValueListener(SizeListener finalValueListener) {
        this.finalValueListener = finalValueListener;
    }

    private float toX(float value) {
        float span = maxValue - minValue;
        // A zero span puts every value at the left inset. For width 220, radius 10 and range
        // 0..100, the value 50 maps to 10 + 0.5 × 200 = 110.
        return thumbRadius + (span == 0 ? 0 : (value - minValue) / span * (getWidth() - 2 * thumbRadius));
    }

    private float toValue(float x) {
        // This is the inverse of toX. The share is clamped to [0, 1], so touches past either end
        // give exactly minValue or maxValue. The divisor is at least 1, so a view narrower than
        // two thumbs never divides by zero or by a negative.
        float share = (x - thumbRadius) / Math.max(1, getWidth() - 2 * thumbRadius);
        return minValue + Math.max(0, Math.min(1, share)) * (maxValue - minValue);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = toValue(event.getX());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Equal distances pick the min thumb. With thumbs at 25 and 75, a touch at 40 moves
            // the min thumb and a touch at 60 moves the max thumb.
            draggingMin = Math.abs(value - selectedMin) <= Math.abs(value - selectedMax);
        }
        if (draggingMin) {
            // Clamping each thumb to the other keeps selectedMin ≤ selectedMax through the whole
            // drag.
            selectedMin = Math.min(value, selectedMax);
        } else {
            selectedMax = Math.max(value, selectedMin);
        }
        invalidate();
        // Math.round of a float gives an int, which is boxed to Long. For example, 24.6 becomes
        // 25.
        Long min = Long.valueOf(Math.round(selectedMin));
        Long max = Long.valueOf(Math.round(selectedMax));
        if (rangeListener != null) {
            rangeListener.onRange(min, max);
        }
        int action = event.getAction();
        // Up and cancel both end a gesture, so the final listener fires once per gesture. It
        // receives the same rounded values the range listener just got.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && finalValueListener != null) {
            finalValueListener.onSize(min, max);
        }
        // Returning true for every action keeps the move and up events of the gesture coming to
        // this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(thumbRadius, y, getWidth() - thumbRadius, y, barPaint);
        // The selected segment is drawn over the full grey track, and a thumb is drawn at each of
        // its ends.
        canvas.drawLine(toX(selectedMin), y, toX(selectedMax), y, rangePaint);
        canvas.drawCircle(toX(selectedMin), y, thumbRadius, rangePaint);
        canvas.drawCircle(toX(selectedMax), y, thumbRadius, rangePaint);
    }
}
