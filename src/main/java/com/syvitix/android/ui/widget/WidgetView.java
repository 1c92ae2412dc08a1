/*
 * Abstract base for vertical linear layouts that show a Widget; subclasses fill in their content
 * in bind.
 */
package com.syvitix.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.vk.dto.newsfeed.entries.widget.Widget;

public abstract class WidgetView extends LinearLayout {
    public WidgetView(Context context) {
        this(context, null);
    }

    public WidgetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the orientation is always vertical.
     */
    public WidgetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
    }

    public abstract void bind(Widget widget);
}
