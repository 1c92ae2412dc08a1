/*
 * Builds two lookup tables that map each TextProps gravity enum ordinal to a small case number.
 * Vertical uses TOP 1, CENTER 2 and BOTTOM 3; horizontal uses START 1, CENTER 2 and END 3. Code
 * can then branch on an int instead of the enum. The tables are filled once in the static
 * initializer.
 */
package com.vk.movika.sdk.android.defaultplayer.control;

import com.vk.movika.sdk.android.defaultplayer.model.TextProps;

public abstract class TextPropsSwitchMaps {
    public static final int[] $SwitchMap$com$vk$movika$sdk$android$defaultplayer$model$TextProps$GravityVertical;
    public static final int[] $SwitchMap$com$vk$movika$sdk$android$defaultplayer$model$TextProps$GravityHorizontal;

    static {
        // Sized to the enum's current constant count; any ordinal not assigned below keeps the
        // value 0.
        int[] verticalMap = new int[TextProps.GravityVertical.values().length];
        try {
            verticalMap[TextProps.GravityVertical.TOP.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            verticalMap[TextProps.GravityVertical.CENTER.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            verticalMap[TextProps.GravityVertical.BOTTOM.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$vk$movika$sdk$android$defaultplayer$model$TextProps$GravityVertical = verticalMap;
        int[] horizontalMap = new int[TextProps.GravityHorizontal.values().length];
        try {
            horizontalMap[TextProps.GravityHorizontal.START.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            horizontalMap[TextProps.GravityHorizontal.CENTER.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            horizontalMap[TextProps.GravityHorizontal.END.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$vk$movika$sdk$android$defaultplayer$model$TextProps$GravityHorizontal = horizontalMap;
    }
}
