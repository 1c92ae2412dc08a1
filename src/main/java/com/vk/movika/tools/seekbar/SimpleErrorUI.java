/*
 * Shows an error view and can hide it automatically after a delay. A single Runnable, built once
 * in the constructor, does the hiding, so removeCallbacks can cancel any earlier scheduled hide.
 * hide runs that same Runnable immediately.
 */
package com.vk.movika.tools.seekbar;

import android.view.View;

public final class SimpleErrorUI implements ErrorUI {
    public final View view;
    /**
     * One stable instance, so removeCallbacks matches the one posted earlier.
     */
    public final Runnable hideRunnable;

    public static final void hideView(SimpleErrorUI ui) {
        ui.view.setVisibility(View.GONE);
    }

    public SimpleErrorUI(View view) {
        this.view = view;
        this.hideRunnable = () -> {
            SimpleErrorUI.hideView(this);
        };
    }

    public final View getView() {
        return this.view;
    }

    public void show(Long delay) {
        this.view.setVisibility(View.VISIBLE);
        // Cancelling first restarts the timer: show(2000), then show(5000), hides after five
        // seconds, and show(null) keeps the view shown.
        this.view.removeCallbacks(this.hideRunnable);
        if (delay != null) {
            this.view.postDelayed(this.hideRunnable, delay);
        }
    }

    public void hide() {
        // Sets the view GONE at once on the calling thread; a hide already posted stays scheduled.
        this.hideRunnable.run();
    }
}
