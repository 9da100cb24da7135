/*
 * Draws a horizontal progress bar as three pieces on one centre line: the reached bar, the
 * percentage text, then the unreached bar, so the text rides at the end of the reached part.
 * progress is kept within 0..max by rejecting out-of-range values and by lowering it when setMax
 * shrinks below it. Both colour setters go through applyColors, which also paints the text in the
 * reached colour.
 */
package com.calrovel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal progress bar with the percentage written at the end of the reached part. Every
 * accepted setProgress is reported to the OnProgressBarListener with the current maximum, so a
 * caller can tell when the bar is full.
 */
public class NumberProgressBar extends View {
    private int max = 100;
    private int progress = 0;
    private int reachedColor = Color.rgb(0xF7, 0x4D, 0x47);
    private int unreachedColor = Color.rgb(0xCC, 0xCC, 0xCC);
    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barHeight;
    private final float textOffset;
    private OnProgressBarListener listener;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // The bar is 2 dp thick and the gap on each side of the text is 3 dp.
        barHeight = 2 * density;
        textOffset = 3 * density;
        textPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
        applyColors();
    }

    private void applyColors() {
        reachedPaint.setColor(reachedColor);
        unreachedPaint.setColor(unreachedColor);
        textPaint.setColor(reachedColor);
    }

    public void setOnProgressBarListener(OnProgressBarListener listener) {
        this.listener = listener;
    }

    public int getMax() {
        return max;
    }

    /** Ignored unless above 0. */
    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            // Keeps the ratio progress / max used by onDraw at most 1.
            if (progress > max) progress = max;
            invalidate();
        }
    }

    public int getProgress() {
        return progress;
    }

    /** Values outside 0..max are ignored; others are shown and reported to the listener. */
    public void setProgress(int progress) {
        if (progress < 0 || progress > max) return;
        this.progress = progress;
        invalidate();
        if (listener != null) listener.onProgressChange(progress, max);
    }

    public void incrementProgressBy(int by) {
        // A sum above max is capped to max so a large step still fills the bar; a sum below 0 is
        // rejected by setProgress and leaves progress as it was.
        setProgress(Math.min(max, progress + by));
    }

    public void setReachedBarColor(int color) {
        reachedColor = color;
        applyColors();
        invalidate();
    }

    public void setUnreachedBarColor(int color) {
        unreachedColor = color;
        applyColors();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height wanted is the taller of the bar and the text line (descent minus ascent), rounded
        // up, plus vertical padding; the width takes the size the parent's spec offers.
        int wanted = (int) Math.ceil(Math.max(barHeight, textPaint.descent() - textPaint.ascent())) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer percentage, rounded down: 33 of 200 gives 3300 / 200 = 16%. max is always above
        // 0, since it starts at 100 and setMax accepts only positive values.
        String text = (progress * 100 / max) + "%";
        float textWidth = textPaint.measureText(text);
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float centerY = getHeight() / 2f;
        // The reached bar scales only over the width left after the text and its two gaps, so at
        // full progress the text ends flush with the right padding. For example, width 300, text
        // 24 wide and gaps of 6 leave 300 - 24 - 12 = 264, and 50 of 100 ends the bar 132 px from
        // the left.
        float reachedEnd = left + (width - textWidth - 2 * textOffset) * progress / max;
        // At progress 0 the bar would have no width, so drawing it is skipped.
        if (reachedEnd > left) {
            canvas.drawRect(left, centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, reachedPaint);
        }
        float textStart = reachedEnd + textOffset;
        // Subtracting half of descent plus ascent (ascent is negative) centres the glyphs
        // vertically on centerY instead of standing them on it.
        canvas.drawText(text, textStart, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        float unreachedStart = textStart + textWidth + textOffset;
        // At full progress unreachedStart reaches the right edge, so no unreached bar is drawn.
        if (unreachedStart < left + width) {
            canvas.drawRect(unreachedStart, centerY - barHeight / 2, left + width, centerY + barHeight / 2, unreachedPaint);
        }
    }
}
