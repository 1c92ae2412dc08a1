/*
 * Draws five stars in a row, filled up to a float rating, with one star split between filled and
 * empty for a fractional rating. The constructors build a single star path and both paints once;
 * onDraw reuses that path, shifting the canvas for each star. setRating stores the value and
 * triggers a redraw.
 */
package com.vk.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.vk.core.util.Screen;

/**
 * Simple rating indicator
 */
@Deprecated
public class RatingView extends View {

    /**
     * Pixel sizes computed once at class load from the screen density.
     */
    public static final int STAR_SIZE = Screen.dp(14.1f);
    public static final int STAR_SPACING = Screen.dp(2.5f);

    public Paint filledPaint;
    public Paint emptyPaint;

    public Path starPath;
    public float rating;

    public RatingView(Context context) {
        super(context);
        buildStarPath();
    }

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildStarPath();
    }

    public RatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        buildStarPath();
    }

    /**
     * The path alternates ten vertices, 36 degrees apart, between the outer radius (half the star
     * size) and an inner radius of 0.4 of that. It starts at the top centre, and everything is
     * offset by half_size to fit a STAR_SIZE box. STAR_SIZE / 2 is integer division; for example,
     * 42 gives 21 with an inner radius of 8.4.
     */
    public final void buildStarPath() {
        starPath = new Path();

        final double step = Math.toRadians(360f / 5);
        final double half_step = Math.toRadians(360f / 10);
        final double half_size = STAR_SIZE / 2;
        final double radius_scale = 0.4f;

        float x = (float) (half_size);
        float y = (float) (-half_size + half_size);

        starPath.moveTo(x, y);

        for (int i = 0; i < 5; i++) {
            x = (float) (-half_size * Math.sin(i * step) + half_size);
            y = (float) (-half_size * Math.cos(i * step) + half_size);

            starPath.lineTo(x, y);

            x = (float) (-(Math.sin(i * step + half_step) * half_size * radius_scale) + half_size);
            y = (float) (-(Math.cos(i * step + half_step) * half_size * radius_scale) + half_size);

            starPath.lineTo(x, y);
        }

        starPath.close();

        filledPaint = new Paint();
        filledPaint.setAntiAlias(true);
        filledPaint.setColor(0xFF8B8E8F);

        emptyPaint = new Paint();
        emptyPaint.setAntiAlias(true);
        emptyPaint.setColor(0xFFDBDBDB);
    }

    @Override
    public void onDraw(Canvas canvas) {
        final boolean partialFill = Math.floor(rating) != Math.ceil(rating);
        // Centres the row of stars vertically in the view.
        canvas.translate(0, getHeight() / 2 - STAR_SIZE / 2);

        for (int i = 0; i < 5; i++) {
            canvas.save();
            // Star i starts at i * (STAR_SIZE + STAR_SPACING) plus the left padding; for example,
            // 42 + 8 px gives steps of 50 px.
            canvas.translate(STAR_SIZE * i + STAR_SPACING * (i) + getPaddingLeft(), 0);

            // For a rating of 3.4, stars 1 to 3 are filled, and star 4 (i = 3, where ceil gives 4)
            // is filled for round(42 * 0.4) = 17 px and empty for the rest. Star 5 is empty.
            if (partialFill && (i + 1 == Math.ceil(rating))) { // draw partial fill
                canvas.save();
                canvas.clipRect(0, 0, Math.round(STAR_SIZE * (rating - Math.floor(rating))), canvas.getHeight());
                canvas.drawPath(starPath, filledPaint);
                canvas.restore();

                // This clip stays in force until the outer restore at the end of the loop, so only
                // the part right of the fill is drawn empty.
                canvas.clipRect(Math.round(STAR_SIZE * (rating - Math.floor(rating))), 0, canvas.getWidth(), canvas.getHeight());
                canvas.drawPath(starPath, emptyPaint);
            } else { // filled or empty
                canvas.drawPath(starPath, (i + 1 <= rating) ? filledPaint : emptyPaint);
            }

            canvas.restore();
        }
    }

    public void setRating(float rating) {
        this.rating = rating;
        // Invalidates so that onDraw repaints the stars with the new value.
        invalidate();
    }
}
