/*
 * An image view that holds background, image and tint as resource ids and applies them to itself
 * only when it is made visible, each only if that slot is still empty. Touch hotspots are pinned
 * to the view's centre.
 */
package com.vk.dratavan.design.view.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.core.content.ContextCompat;

import views.ViewUtils;

public class PlayButton extends AppCompatImageView {

    /**
     * Colour resource id, resolved through ContextCompat.getColor; -1 means no tint.
     */
    public int targetTint = -1;
    public int targetBackgroundResource;
    public int targetImageResource;

    public PlayButton(Context context) {
        super(context);
    }

    @Override
    public void dispatchDrawableHotspotChanged(float x, float y) {
        // Touch coordinates are ignored; a 48x40 view puts the hotspot at 24,20.
        super.dispatchDrawableHotspotChanged(getWidth() >> 1, getHeight() >> 1);
    }

    @Override
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(getWidth() >> 1, getHeight() >> 1);
    }

    @Override
    public void setVisibility(int visibility) {
        // Resources are applied lazily, only once the button becomes visible
        if (visibility == View.VISIBLE) {
            // Non-null checks keep repeated VISIBLE calls from reloading resources already set.
            if (targetBackgroundResource != 0 && getBackground() == null) {
                setBackgroundResource(targetBackgroundResource);
            }

            if (targetImageResource != 0 && getDrawable() == null) {
                setImageResource(targetImageResource);

                // Tint is applied only in the same pass that sets the image.
                if (targetTint != -1) {
                    ViewUtils.setTint(this, ContextCompat.getColor(getContext(), targetTint));
                }
            }
        }

        super.setVisibility(visibility);
    }

    public PlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
