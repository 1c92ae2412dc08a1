/*
 * Presets a ControlButtonView for fallback use with a fully transparent fallback background (alpha
 * 0.0) and white fallback text. The one-argument constructor passes null attributes.
 */
package com.vk.movika.sdk.android.defaultplayer.control;

import android.content.Context;
import android.util.AttributeSet;

public final class FallbackControlView extends ControlButtonView {
    public FallbackControlView(Context context) {
        this(context, null);
    }

    public FallbackControlView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setFallbackBackgroundAlpha(Double.valueOf(0.0d));
        setFallbackTextColor("#FFFFFF");
    }
}
