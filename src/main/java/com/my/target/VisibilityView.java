/*
 * A 1x1 view that tracks whether it is attached and whether its window has focus, and reports
 * changes to a listener. Attach, detach and focus events all recompute the state before notifying.
 */
package com.my.target;

import android.content.Context;
import android.view.View;

public final class VisibilityView extends View {
	public boolean focused;
	public boolean attached;

	public VisibilityListener listener;

	public VisibilityView(Context context) {
		super(context);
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
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		this.focused = hasWindowFocus;
		notifyListener();
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(1, 1);
	}

	public void setStateChangedListener(VisibilityListener listener) {
		this.listener = listener;
	}

	public boolean isActive() {
		return attached && focused;
	}

	public final void setAttached(boolean isAttached) {
		attached = isAttached;
		// Focus is read again here because a focus callback may not have come before attach or
		// detach.
		focused = hasWindowFocus();
		notifyListener();
	}

	public final void notifyListener() {
		if (listener == null) {
			return;
		}
		boolean active = isActive();
		// Reports becoming active, or inactive only once the window has no focus
		if (active || !focused) {
			listener.onVisibilityChanged(active);
		}
	}

	public interface VisibilityListener {
		void onVisibilityChanged(boolean isVisible);
	}
}
