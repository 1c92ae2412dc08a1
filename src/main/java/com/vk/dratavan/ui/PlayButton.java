/*
 * An image view used as a play button that loads its background, image and optional tint only when
 * it is made visible, and always reports its drawable hotspot at its own centre instead of where
 * the touch landed.
 */
package com.vk.dratavan.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vk.extensions.ViewExtKtKt;

import androidx.core.content.ContextCompat;

/**
 * Кнопка "Воспроизведение" с авторасстановкой координаты отрисовки (селекторы).
 *
 */
public class PlayButton extends androidx.appcompat.widget.AppCompatImageView {

    public int imageRes;
    public int backgroundRes;
    /**
     * A value of -1 means no tint; a 0 in imageRes or backgroundRes means there is nothing to
     * load.
     */
    public int tintColorRes = -1;

    public PlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void dispatchDrawableHotspotChanged(float x, float y) {
        // Shifting right by one halves the size, so a 96x48 view gets the hotspot (48, 24)
        // whatever x and y were passed.
        super.dispatchDrawableHotspotChanged(getWidth() >> 1, getHeight() >> 1);
    }

    @Override
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(getWidth() >> 1, getHeight() >> 1);
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            // Loads only while nothing is set yet, so an existing background is kept and repeated
            // VISIBLE calls do no work.
            if (backgroundRes != 0 && getBackground() == null) {
                setBackgroundResource(backgroundRes);
            }
            if (imageRes != 0 && getDrawable() == null) {
                setImageResource(imageRes);
                // The tint is applied only right after the image is loaded here, so an image
                // already present stays untinted.
                if (tintColorRes != -1)
                    ViewExtKtKt.setTint(this, ContextCompat.getColor(getContext(), tintColorRes));
            }
        }
        super.setVisibility(visibility);
    }
}
