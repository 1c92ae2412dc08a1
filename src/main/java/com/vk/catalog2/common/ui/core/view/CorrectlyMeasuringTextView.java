/*
 * Lets the superclass measure and lay out the text, then replaces only the measured width with the
 * widest laid-out line plus compound padding. The measured height is kept as it is.
 */
package com.vk.catalog2.common.ui.core.view;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;

import com.vk.core.view.links.LinkedTextView;

/**
 * TextView, ширина которого равна ширине самой длинной строки текста (но не меньше минимальной),
 * а не всей доступной ширине.
 */
public class CorrectlyMeasuringTextView extends LinkedTextView {
    public CorrectlyMeasuringTextView(Context context) {super(context);}
    public CorrectlyMeasuringTextView(Context context, AttributeSet attrs) {super(context, attrs);}
    public CorrectlyMeasuringTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts from the minimum width minus horizontal padding so the result never drops below it;
     * for example, minWidth 100 with 8px padding on each side gives a floor of 84 before any line
     * is compared.
     */
    private float maxLineWidth(Layout layout) {
        float maxLineWidth = getMinWidth() - getPaddingLeft() - getPaddingRight();
        int linesCount = layout.getLineCount();
        for (int lineNumbers = 0; lineNumbers < linesCount; lineNumbers++) {
            if (layout.getLineWidth(lineNumbers) > maxLineWidth) maxLineWidth = layout.getLineWidth(lineNumbers);
        }
        return maxLineWidth;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Layout layout = getLayout();
        if (layout != null) {
            // Math.ceil keeps the width from falling below the fractional line width. With no
            // layout yet, the size the superclass measured stands.
            setMeasuredDimension((int) Math.ceil(maxLineWidth(layout)) +
                            getCompoundPaddingLeft() + getCompoundPaddingRight(),
                    getMeasuredHeight());
        }
    }
}
