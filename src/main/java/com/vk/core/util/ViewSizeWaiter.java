/*
 * Passes a view's measured width and height to a callback once both are positive. whenMeasured
 * calls back at once if the view is already measured. Otherwise it creates a waiter that registers
 * as a pre-draw listener, checks the size before each draw, and removes itself when it calls back.
 * The view is held weakly.
 */
package com.vk.core.util;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ViewSizeWaiter implements ViewTreeObserver.OnPreDrawListener {

    /**
     * Weak, so a pending waiter does not keep the view from being collected.
     */
    public final WeakReference<View> viewRef;
    public final SizeCallback callback;

    public ViewSizeWaiter(View view, SizeCallback callback) {
        viewRef = new WeakReference<>(view);
        this.callback = callback;

        view.getViewTreeObserver().addOnPreDrawListener(this);
    }

    static public int measuredHeight(View view) {
        // A null view reports 0, the same as an unmeasured one.
        return view == null ? 0 : view.getMeasuredHeight();
    }

    static public int measuredWidth(View view) {
        return view == null ? 0 : view.getMeasuredWidth();
    }

    public static void whenMeasured(View view, SizeCallback callback) {
        int width = measuredWidth(view);
        int height = measuredHeight(view);

        // Both sizes must be positive: width 100 and height 0 still waits.
        if (width > 0 && height > 0) {
            callback.onSizeReady(width, height);
        } else {
            // No reference is kept here; the view tree observer holds the listener once the
            // constructor registers it.
            new ViewSizeWaiter(view, callback);
        }
    }

    @Override
    public boolean onPreDraw() {
        View view = viewRef.get();

        if (view == null) {
            // Returning true lets the draw proceed; the listener stays registered.
            return true;
        }

        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();

        // A dead observer rejects listener removal, so nothing is done with it.
        if (!viewTreeObserver.isAlive()) {
            return true;
        }

        int width = measuredWidth(view);
        int height = measuredHeight(view);

        if (width > 0 && height > 0) {
            // Removed before the callback, so the callback runs at most once per waiter.
            viewTreeObserver.removeOnPreDrawListener(this);

            callback.onSizeReady(width, height);
        }

        // Always true, so this listener never cancels a draw.
        return true;
    }

    public interface SizeCallback {

        /**
         * Both values are in pixels and always greater than zero.
         */
        void onSizeReady(int widthPx, int heightPx);
    }
}
