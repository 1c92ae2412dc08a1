/*
 * Caps the width this FrameLayout measures at, 400dp by default. When the parent offers more,
 * children are measured against an exact width of maxWidth; otherwise the parent's spec passes
 * through unchanged.
 */
package com.vk.attachpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.vk.core.util.Screen;

public class MaxWidthFrameLayout extends FrameLayout {

    /**
     * Read on every measure, but assigning it directly skips the relayout that setMaxWidth
     * requests.
     */
    public int maxWidth;

    public MaxWidthFrameLayout(Context context) {
        super(context);
        maxWidth = Screen.dp(400);
    }

    public MaxWidthFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxWidth = Screen.dp(400);
    }

    public MaxWidthFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxWidth = Screen.dp(400);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int modifiedWidthSpec;
        // Only the size is compared, so a 1080px AT_MOST spec with maxWidth 800 becomes EXACTLY
        // 800, while a 600px spec keeps its original mode.
        if (widthSize > maxWidth) {
            modifiedWidthSpec = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.EXACTLY);
        } else {
            modifiedWidthSpec = widthMeasureSpec;
        }
        super.onMeasure(modifiedWidthSpec, heightMeasureSpec);
    }

    public void setMaxWidth(int maxWidth) {
        if (this.maxWidth != maxWidth) {
            this.maxWidth = maxWidth;
            requestLayout();
        }
    }

}
