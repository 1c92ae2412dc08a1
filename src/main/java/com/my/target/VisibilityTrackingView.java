/*
 * A 1×1 view that reports to its listener whether it is both attached to a window and in a focused
 * window. It re-evaluates on attach, detach and window focus changes.
 */
package com.my.target;

import android.content.Context;
import android.view.View;

public final class VisibilityTrackingView extends View {

    public boolean focused;
    public boolean attached;

    public VisibilityListener listener;

    public VisibilityTrackingView(Context context) {
        super(context);
    }

    public final void notifyListener() {
        if (listener == null) {
            return;
        }

        // Reports true whenever attached and focused. While focused but detached nothing is
        // reported, so false is sent only when the window lacks focus.
        boolean active;
        if (isActive()) {
            active = true;
        } else if (focused) {
            return;
        } else {
            active = false;
        }

        listener.onVisibilityChanged(active);
    }

    public final void setAttached(boolean attached) {
        this.attached = attached;
        // Focus is re-read from the window here, so attaching into an already focused window
        // reports true at once.
        this.focused = hasWindowFocus();
        notifyListener();
    }

    public boolean isActive() {
        return attached && focused;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setAttached(true);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setAttached(false);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(1, 1);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        this.focused = hasWindowFocus;
        notifyListener();
    }

    public void setStateChangedListener(VisibilityListener listener) {
        this.listener = listener;
    }

    public interface VisibilityListener {

        void onVisibilityChanged(boolean visible);
    }
}
