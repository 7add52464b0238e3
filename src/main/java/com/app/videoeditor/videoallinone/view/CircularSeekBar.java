/*
 * Draws a light grey ring and, over it, an arc covering progress/max of a full turn. The arc
 * starts at the top and runs clockwise. Each setter stores its value and calls invalidate, so the
 * next onDraw uses the new sweep.
 */
package com.app.videoeditor.videoallinone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that draws the share of the work done as an arc from the top, clockwise.
 */
public class CircularSeekBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int max = 100;
    private int progress;

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 12 dp converted to pixels, so at a density of 2 it is 24 px. Both paints
        // share this width.
        float stroke = 12 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.set(trackPaint);
        progressPaint.setColor(Color.rgb(0x3F, 0x51, 0xB5));
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        // Progress is clamped against the max set at the time of the call. With max 100, a value
        // of 150 stores 100 and a value of -5 stores 0.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public float getSweepAngle() {
        // A max of zero or less gives no arc instead of dividing by zero. With progress 25 and max
        // 100 the sweep is 90 degrees.
        return max > 0 ? 360f * progress / max : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the oval's path. Insetting the bounds by half the stroke width
        // keeps the whole ring inside the view.
        float inset = trackPaint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(bounds, trackPaint);
        canvas.drawArc(bounds, -90, getSweepAngle(), false, progressPaint);
    }
}
