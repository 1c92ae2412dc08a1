/*
 * Image view that, when a nonzero ratio is set from XML or through setImageRatio, derives one
 * dimension from the other before normal image measuring runs.
 */
package com.syvitix.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import v20.StyleableAttrs;

public class RatioImageView extends AppCompatImageView {
    /**
     * Height divided by width; 0 turns the derivation off.
     */
    public float imageRatio = 0;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttrs.RatioImageView);
        if (null != a) {
            imageRatio = a.getFloat(StyleableAttrs.RatioImageView_ratio, imageRatio);
            a.recycle();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (imageRatio != 0) {
            final int w = MeasureSpec.getSize(widthMeasureSpec);
            final int h = MeasureSpec.getSize(heightMeasureSpec);
            // The smaller spec size is kept and the other becomes exact: with ratio 0.5, sizes 200
            // x 400 give height 100, while 400 x 300 give width 600. Spec modes are ignored and
            // the casts truncate.
            if (h > w) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (w * imageRatio), MeasureSpec.EXACTLY);
            } else {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (h / imageRatio), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setImageRatio(float imageRatio) {
        // Relayout only on change, since onMeasure reads this value.
        if (this.imageRatio != imageRatio) {
            this.imageRatio = imageRatio;
            requestLayout();
        }
    }
}
