/*
 * Frame layout that fits system windows and paints the top inset area with a theme colour. When
 * ViewCompat.x(this) is true, the constructor reads two theme colours from the application
 * context. The first is kept for painting the inset; the second is applied to the status bar of
 * the Activity window found from the context. modifyWindowInsets records whether there is a top
 * inset and updates whether the view draws. onDraw then fills a full-width rectangle as tall as
 * the top inset. changeTheme re-reads only the painted colour.
 */
package com.vk.core.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Window;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import common.AppContextProvider;
import common.ThemeAware;

import attrs.IconRes;

/**
 * Overrides base functionality with draw top inset as rectangle with status bar color.
 */
public class FitSystemWindowsFragmentWrapperFrameLayout extends FitSystemWindowsFrameLayout implements ThemeAware {

    /**
     * Order matters: index 0 is read by getDefaultStatusBarBackColor and index 1 by
     * getDefaultStatusBarFrontColor.
     */
    public static final int[] STATUS_BAR_COLOR_ATTRS = new int[]{IconRes.STATUS_BAR_BACK_COLOR_ATTR, IconRes.STATUS_BAR_FRONT_COLOR_ATTR};
    public final Paint statusBarPaint;
    public int statusBarBackgroundColor;
    public boolean hasTopInset;
    public boolean statusBarDrawingEnabled = true;

    public FitSystemWindowsFragmentWrapperFrameLayout(final Context context) {
        this(context, null);
    }

    public FitSystemWindowsFragmentWrapperFrameLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitSystemWindowsFragmentWrapperFrameLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // -1 means no colour, so nothing is painted unless the theme supplies one.
        statusBarBackgroundColor = -1;
        statusBarPaint = new Paint();

        if ( ViewCompat.x(this) ) {
            final AppContextProvider contextProvider = AppContextProvider.INSTANCE;
            statusBarBackgroundColor = getDefaultStatusBarBackColor(contextProvider.getContext());
            final int frontColor = getDefaultStatusBarFrontColor(contextProvider.getContext());

            // The window is found from an Activity, or from a ContextWrapper whose base context is
            // an Activity; only one level of wrapping is checked.
            Window window = null;
            if ( context instanceof Activity ) {
                window = ((Activity) context).getWindow();
            } else if ( context instanceof ContextWrapper ) {
                final Context contextBase = ((ContextWrapper) context).getBaseContext();
                if ( contextBase instanceof Activity ) {
                    window = ((Activity) contextBase).getWindow();
                }
            }

            // The status bar colour is set only if a window was found and the front attribute
            // resolved to something other than -1.
            if ( window != null && frontColor != -1 ) {
                window.setStatusBarColor(frontColor);
            }
        }
    }

    @ColorInt
    public static int getDefaultStatusBarBackColor(final Context context) {
        final TypedArray typedArray = context.obtainStyledAttributes(STATUS_BAR_COLOR_ATTRS);
        try {
            // -1 is returned when the attribute is not set, and the TypedArray is recycled in
            // finally even if getColor throws.
            return typedArray.getColor(0, -1);
        } finally {
            typedArray.recycle();
        }
    }

    @SuppressLint("ResourceType")
    @ColorInt
    public static int getDefaultStatusBarFrontColor(final Context context) {
        final TypedArray typedArray = context.obtainStyledAttributes(STATUS_BAR_COLOR_ATTRS);
        try {
            return typedArray.getColor(1, -1);
        } finally {
            typedArray.recycle();
        }
    }

    public final void updateWillNotDraw() {
        // Drawing is skipped only when there is no background and either status bar drawing is off
        // or there is no top inset.
        setWillNotDraw((!statusBarDrawingEnabled || !hasTopInset) && getBackground() == null);
    }

    @Override
    public void changeTheme() {
        final AppContextProvider contextProvider = AppContextProvider.INSTANCE;
        // No invalidate is done here, so the new colour appears on the next redraw.
        statusBarBackgroundColor = getDefaultStatusBarBackColor(contextProvider.getContext());
    }

    public int getInsetTop() {
        return InsetsHelper.INSTANCE.get().topInset(getLastInsets());
    }

    @Override
    public boolean modifyWindowInsets(Rect windowInsets, Rect resultInsets) {
        // State is updated only when the superclass reports that it handled the insets; otherwise
        // hasTopInset keeps its old value.
        final boolean result = super.modifyWindowInsets(windowInsets, resultInsets);
        if ( result ) {
            hasTopInset = resultInsets.top > 0;
            updateWillNotDraw();
            return true;
        }
        return false;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        if ( !statusBarDrawingEnabled ) {
            return;
        }
        // Both a recorded top inset and a resolved colour are needed; the height is read again
        // from the last insets, for example a 24 px strip across the full width.
        if ( hasTopInset && statusBarBackgroundColor != -1 ) {
            final int insetTop = getInsetTop();
            if ( insetTop > 0 ) {
                statusBarPaint.setColor(statusBarBackgroundColor);
                canvas.drawRect(0, 0, getWidth(), insetTop, statusBarPaint);
            }
        }
    }

    public void setStatusBarBackgroundColor(@ColorInt final int statusBarBackgroundColor) {
        // This does not invalidate, so the colour shows on the next draw.
        this.statusBarBackgroundColor = statusBarBackgroundColor;
    }

    public void setStatusBarDrawingEnabled(final boolean statusBarDrawingEnabled) {
        // Recomputes the will-not-draw flag so that turning drawing on can make onDraw run again.
        this.statusBarDrawingEnabled = statusBarDrawingEnabled;
        updateWillNotDraw();
    }

}
