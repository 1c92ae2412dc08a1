/*
 * Edit field that never asks its ancestors to scroll it into view.
 */
package com.vk.dratavan.live.views.write;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class EditTextAnchor extends AppCompatEditText {

    public EditTextAnchor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean requestRectangleOnScreen(Rect rectangle, boolean immediate) {
        // Skips the default request and reports that no scroll was made.
        return false;
    }
}
