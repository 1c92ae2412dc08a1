/*
 * Shows and hides an error view by switching its visibility, with an optional hide that the view
 * itself runs after a delay.
 */
package com.vk.movika.tools.controls.seekbar;

import android.view.View;

public final class SimpleErrorUI implements ErrorUI {
    public final View view;
    public final Runnable hideRunnable;

    public SimpleErrorUI(View view) {
        this.view = view;
        // The runnable is kept in a field so that removeCallbacks can match and cancel the same
        // instance posted earlier.
        hideRunnable = () -> hideView(this);
    }

    public static final void hideView(SimpleErrorUI ui) {
        ui.view.setVisibility(View.GONE);
    }

    public final View getView() {
        return view;
    }

    @Override
    public void hide() {
        hideRunnable.run();
    }

    @Override
    public void show(Long hideAfter) {
        view.setVisibility(View.VISIBLE);
        // Cancelling first lets a repeated show restart the timer instead of an earlier delay
        // hiding the view too soon; a null hideAfter keeps the view visible until hide is called.
        view.removeCallbacks(hideRunnable);
        if (hideAfter != null) {
            view.postDelayed(hideRunnable, hideAfter);
        }
    }
}
