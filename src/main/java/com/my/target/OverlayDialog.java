/*
 * A dialog that sets a full-window transparent frame as its content and hands that frame to a
 * Callback on creation. It also forwards window focus changes and dismissal. The callback is
 * dereferenced unchecked, so it must not be null.
 */
package com.my.target;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;

public class OverlayDialog extends Dialog {
    public final Callback callback;

    public OverlayDialog(Callback callback, Context context) {
        super(context);
        this.callback = callback;
    }

    public static OverlayDialog create(Callback callback, Context context) {
        return new OverlayDialog(callback, context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        requestWindowFeature(1);
        FrameLayout frameLayout = new FrameLayout(getContext());
        setContentView(frameLayout);
        Window window = getWindow();
        if (window != null) {
            // Color 0 is fully transparent, so only the callback's content shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(-1, -1);
        }
        // The frame is handed over before super.onCreate runs.
        callback.onCreated(this, frameLayout);
        super.onCreate(bundle);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        callback.onFocusChanged(hasWindowFocus);
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Reported only after the dialog has been dismissed.
        callback.onDismissed();
    }

    public interface Callback {
        void onCreated(OverlayDialog overlayDialog, FrameLayout frameLayout);

        void onFocusChanged(boolean isVisible);

        void onDismissed();
    }
}
