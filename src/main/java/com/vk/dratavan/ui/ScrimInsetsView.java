/*
 * Draws two scrim drawables at half opacity over its area: the top one across the upper half and
 * the bottom one across the lower half. The top one can be switched off through setDrawTop.
 */
package com.vk.dratavan.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import resources.DrawableResources;

import video.quality.DrataVanResources;

public class ScrimInsetsView extends View {
    public final Drawable topScrim;
    public final Drawable bottomScrim;
    public boolean drawTop = true;

    public ScrimInsetsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrimInsetsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        topScrim = DrawableResources.getDrawable(context, DrataVanResources.topScrim);
        bottomScrim = DrawableResources.getDrawable(context, DrataVanResources.bottomScrim);
        // Alpha runs from 0 to 255, so 128 is about half opacity.
        topScrim.setAlpha(128);
        bottomScrim.setAlpha(128);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int w = getWidth();
        final int h = getHeight();
        // Integer halving: for h = 101, hh = 50, so the top covers 0–50 and the bottom 50–101, and
        // the two bounds meet exactly at hh.
        final int hh = h / 2;
        if (drawTop) {
            topScrim.setBounds(0, 0, w, hh);
            topScrim.draw(canvas);
        }
        // The bottom scrim is drawn on every pass, whatever drawTop holds.
        bottomScrim.setBounds(0, hh, w, h);
        bottomScrim.draw(canvas);
    }

    public void setDrawTop(boolean drawTop) {
        // Redraws only on a real change; writing the public field directly skips this invalidate.
        if (this.drawTop != drawTop) {
            this.drawTop = drawTop;
            invalidate();
        }
    }
}
