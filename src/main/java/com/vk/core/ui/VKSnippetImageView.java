/*
 * Shows a snippet thumbnail whose background drawable and corner rounding are picked by an integer
 * type code. setType chooses a background resource and four corner radii for each type, then calls
 * applyRoundingParams. That method builds fresh rounding parameters and adds a border from
 * borderWidth and borderColor only if drawBorder is set, then hands them to the hierarchy. The
 * border fields are read only when applyRoundingParams runs, so they must be set before setType to
 * take effect. A type that calls setDrawBorder(false) leaves it false for later setType calls
 * unless another type sets it back to true.
 */
package com.vk.core.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.generic.RoundingParams;
import com.vk.core.util.Screen;
import com.vk.imageloader.view.VKImageView;

import drawables.SnippetBackgrounds;

import ob.p_2;

import pb.b_2;

public class VKSnippetImageView extends VKImageView {

    /**
     * Type codes accepted by setType; a value with no matching branch, including TYPE_NONE (2),
     * falls to the default branch with all four corners at 2dp.
     */
    public static final int TYPE_HORIZONTAL = 0;
    public static final int TYPE_TOP_2DP = 1;
    public static final int TYPE_NONE = 2;
    public static final int TYPE_ARTICLE = 3;
    public static final int TYPE_APP = 4;
    public static final int TYPE_APP_BIG = 5;
    public static final int TYPE_PODCAST = 6;
    public static final int TYPE_TOP_4DP = 7;
    public static final int TYPE_12DP = 8;
    public static final int TYPE_HORIZONTAL_8DP = 9;
    public static final int TYPE_PODCAST_DISCOVER = 10;
    public static final int TYPE_TOP_8DP = 11;
    public static final int TYPE_6DP = 12;
    public static final int TYPE_TOP_12DP_BOTTOM_2DP = 13;
    /**
     * Computed once at class load from the screen density, so it is a pixel value for half a dp.
     */
    public static final float DEFAULT_BORDER_WIDTH = Screen.dpFloat(0.5f);
    /**
     * Packed ARGB colour, the same value configureHierarchy uses for its initial border.
     */
    public int borderColor = 0x3D000C1A;
    public float borderWidth = DEFAULT_BORDER_WIDTH;
    public boolean drawBorder = true;

    public VKSnippetImageView(@NonNull Context context) {
        super(context);
        setupBackground();
    }

    public VKSnippetImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupBackground();
    }

    public VKSnippetImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupBackground();
    }

    /**
     * Every constructor starts with the top-2dp background, which matches the top-only rounding
     * set up in configureHierarchy.
     */
    private void setupBackground() {
        setBackgroundResource(SnippetBackgrounds.BG_TOP_2DP);
    }

    @ColorInt
    public int getBorderColor() {
        return borderColor;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    @Override
    public void configureHierarchy(@NonNull b_2 builder) {
        builder.w(p_2.c_2.i);
        // The initial rounding uses the default width and colour constants rather than the fields,
        // so border setters have no effect until applyRoundingParams runs.
        final RoundingParams params = RoundingParams.b(Screen.dp(2), Screen.dp(2), 0, 0)
                .r(DEFAULT_BORDER_WIDTH)
                .q(0x3D000C1A)
                .x(true);
        builder.M(params);
    }

    public boolean isDrawBorder() {
        return drawBorder;
    }

    public final void applyRoundingParams(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        // A new params object is built on each call, so it replaces the previous rounding instead
        // of merging with it.
        final RoundingParams params = RoundingParams.b(topLeft, topRight, bottomLeft, bottomRight);
        // The border is added only while drawBorder is true; when it is false, the params carry no
        // border width or colour at all.
        if ( drawBorder ) {
            params.r(borderWidth).q(borderColor);
        }
        params.x(true);
        getHierarchy().K(params);
    }

    public void setBorderColor(@ColorInt int borderColor) {
        this.borderColor = borderColor;
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setDrawBorder(boolean drawBorder) {
        this.drawBorder = drawBorder;
    }

    public void setType(int type) {

        // Half of 4dp in pixels with the fraction dropped; if 4dp resolves to 5 px, this gives 2
        // px.
        final int dp_2 = Screen.dp(4) >> 1; // 2dp
        final int dp_4 = Screen.dp(4);
        // Despite its name, this holds 10dp in pixels, and only TYPE_APP_BIG uses it.
        final int dp_5_ = Screen.dp(10);
        final int dp_6 = Screen.dp(6);
        final int dp_8 = Screen.dp(8);
        final int dp_12 = Screen.dp(12);

        if ( type == TYPE_TOP_2DP ) {
            setBackgroundResource(SnippetBackgrounds.BG_TOP_2DP);
            applyRoundingParams(dp_2, dp_2, 0, 0);
        } else if ( type == TYPE_HORIZONTAL_8DP ) {
            // Types that clear the background also turn the border off before rounding, so
            // applyRoundingParams leaves the border out.
            setBackground(null);
            setDrawBorder(false);
            applyRoundingParams(dp_8, 0, 0, dp_8);
        } else if ( type == TYPE_HORIZONTAL ) {
            setBackgroundResource(SnippetBackgrounds.BG_HORIZONTAL);
            applyRoundingParams(dp_2, 0, 0, dp_2);
        } else if ( type == TYPE_ARTICLE ) {
            setBackgroundResource(SnippetBackgrounds.BG_ARTICLE);
            applyRoundingParams(Screen.dp(4), Screen.dp(4), Screen.dp(4), Screen.dp(4));
        } else if ( type == TYPE_APP ) {
            setBackground(null);
            setDrawBorder(false);
            applyRoundingParams(dp_6, dp_6, dp_6, dp_6);
        } else if ( type == TYPE_APP_BIG ) {
            setBackground(null);
            setDrawBorder(false);
            applyRoundingParams(dp_5_, dp_5_, dp_5_, dp_5_);
        } else if ( type == TYPE_PODCAST ) {
            setBackgroundResource(SnippetBackgrounds.BG_PODCAST);
            applyRoundingParams(dp_6, 0, 0, dp_6);
        } else if ( type == TYPE_PODCAST_DISCOVER ) {
            // The border is turned off before applyRoundingParams reads it, while the background
            // resource is still set.
            setDrawBorder(false);
            setBackgroundResource(SnippetBackgrounds.BG_PODCAST_DISCOVER);
            applyRoundingParams(dp_4, 0, 0, dp_4);
        } else if ( type == TYPE_TOP_4DP ) {
            setBackgroundResource(SnippetBackgrounds.BG_TOP_4DP);
            applyRoundingParams(Screen.dp(4), Screen.dp(4), 0, 0);
        } else if ( type == TYPE_12DP ) {
            setBackground(null);
            setDrawBorder(false);
            applyRoundingParams(dp_12, dp_12, dp_12, dp_12);
        } else if ( type == TYPE_TOP_8DP ) {
            setBackgroundResource(SnippetBackgrounds.BG_TOP_8DP);
            applyRoundingParams(dp_8, dp_8, 0, 0);
        } else if ( type == TYPE_6DP ) {
            setBackground(null);
            setDrawBorder(false);
            applyRoundingParams(dp_6, dp_6, dp_6, dp_6);
        } else if ( type == TYPE_TOP_12DP_BOTTOM_2DP ) {
            setBackground(null);
            // Sets the border back on explicitly, because an earlier type may have left drawBorder
            // false.
            setDrawBorder(true);
            applyRoundingParams(dp_12, dp_12, dp_2, dp_2);
        } else {
            // Fallback for every unmatched type code: the default background with all four corners
            // rounded by 2dp.
            setBackgroundResource(SnippetBackgrounds.BG_DEFAULT);
            applyRoundingParams(dp_2, dp_2, dp_2, dp_2);
        }
    }

}
