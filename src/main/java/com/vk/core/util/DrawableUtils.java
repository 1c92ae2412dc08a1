package com.vk.core.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.Property;

import drawable.DrawableWrapping;
import resources.DrawableResources;
import theming.ThemeColors;

public final class DrawableUtils {
    /**
     * Exposes drawable alpha (0 to 255) to property animators under the name "alpha". A null value
     * fails on unboxing in set.
     */
    public static final Property<Drawable, Integer> drawableAlpha = new Property<Drawable, Integer>(Integer.class, "alpha") {
        @Override
        public Integer get(Drawable object) {
            return object.getAlpha();
        }

        @Override
        public void set(Drawable object, Integer value) {
            object.setAlpha(value);
        }
    };

    public static Drawable tint(Drawable drawable, ColorStateList color) {
        // mutate() keeps the tint from spreading to other drawables that share the same constant
        // state.
        Drawable wrapped = DrawableWrapping.wrap(drawable.mutate());
        DrawableWrapping.applyTintList(wrapped, color);
        // Callers must use the returned wrapper. The tint is applied to it, not to the argument.
        return wrapped;
    }

    public static Drawable getTintedDrawable(Context context, int drawableId, int tintAttr) {
        return tint(DrawableResources.loadDrawable(context, drawableId), ThemeColors.resolveColorStateList(context, tintAttr));
    }
}
