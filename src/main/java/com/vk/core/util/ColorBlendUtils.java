package com.vk.core.util;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

public class ColorBlendUtils {
    /**
     * Blend colors defined in RGB color space
     * @param color1 start color
     * @param color2 end color
     * @param ratio ratio between the two colors [0...1].
     * The closer to 0 the result is the more it looks like the first color
     */
    public static int blend(int color1, int color2, float ratio) {
        // Each channel is cast to int, which truncates. Blending 0 and 255 at 0.5 gives 127.5,
        // which becomes 127.
        final float inverseRatio = 1f - ratio;
        final float a = Color.alpha(color1) * inverseRatio + Color.alpha(color2) * ratio;
        final float r = Color.red(color1) * inverseRatio + Color.red(color2) * ratio;
        final float g = Color.green(color1) * inverseRatio + Color.green(color2) * ratio;
        final float b = Color.blue(color1) * inverseRatio + Color.blue(color2) * ratio;
        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }

    /**
     * @param alphaFraction fraction of alpha value [0...1]
     * @return compatible alpha value for Color class scale
     */
    public static int alphaFromFraction(float alphaFraction) {
        // Rounds to nearest, so 0.5 gives 128. withAlphaFraction truncates the same input to 127.
        return Math.round(255 * alphaFraction);
    }

    /**
     * Return darker color defined in HSV color space
     * @param fraction range is from 0 to 1
     */
    public static int darken(int color, float fraction) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // A fraction of 1 keeps the color and 0 turns it black. Hue and saturation are untouched.
        hsv[2] *= fraction; // darken the color
        color = Color.HSVToColor(hsv);
        return color;
    }

    /**
     *  @param color The color to test
     *  @return true if the luminance of the color is at least 0.5
     */
    public static boolean isLightColor(int color) {
        return ColorUtils.calculateLuminance(color) >= 0.5;
    }

    /**
     * Checks if color is bright
     * @param color to check
     * @return true if color is bright
     */
    public static boolean isBrightColor(int color) {
        // Uses this class's own luminance, not ColorUtils.calculateLuminance as isLightColor does.
        float intensity = luminance(color);
        return intensity > 0.75f;
    }

    // Compares the third color component against sqrt(0.1) - 0.05
    public static boolean isLowValueColor(int color) {
        float[] hsv = new float[3];
        ColorUtils.colorToHSL(color, hsv);
        float intensity = hsv[2];
        // The threshold is about 0.316 - 0.05, roughly 0.266.
        return intensity > Math.sqrt(0.1f) - 0.05f;
    }

    /**
     * This uses a color density algorithm.
     * It will return a value between 0 and 1, where 0 is black and 1 is white.
     */
    public static float luminance(int color) {
        final int r = Color.red(color);
        final int g = Color.green(color);
        final int b = Color.blue(color);
        return luminanceOf(r, g, b);
    }

    public static float luminanceOf(int r, int g, int b) {
        // The weights sum to 1, so white gives 1.0 and black 0.0. Channels are weighted as stored,
        // with no gamma step.
        return (((float) r) / 255f * 0.2126f) + (((float) g) / 255f * 0.7152f) + (((float) b) / 255f * 0.0722f);
    }

    public static int withAlphaFraction(int color, float alpha){
        // Truncates, so 1f gives 255 and 0.5f gives 127.
        return withAlphaByte(color, (int)(alpha * 255f));
    }

    public static int withAlphaByte(int color, int alphaByte){
        // Only the low 8 bits of alphaByte survive the shift, so 256 becomes alpha 0. The RGB bits
        // of color are kept.
        return (color & 0x00ffffff) | (alphaByte << 24);
    }
}
