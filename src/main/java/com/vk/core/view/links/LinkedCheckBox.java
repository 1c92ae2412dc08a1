/*
 * A checkbox that hands link drawing and touch handling to a LinkHelper. The helper draws on top
 * of the normal checkbox drawing and gets the padding offsets after each layout.
 */
package com.vk.core.view.links;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

public class LinkedCheckBox extends AppCompatCheckBox implements LinkHelper.LinkHost {
    public LinkHelper linkHelper = new LinkHelper(this);

    public void setCanShowMessageOptions(boolean canShowMessageOptions) {
        linkHelper.setCanShowMessageOptions(canShowMessageOptions);
    }

    public LinkedCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every constructor turns off the drawing cache in the same way.
        setDrawingCacheEnabled(false);
    }

    public LinkedCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setDrawingCacheEnabled(false);
    }

    public LinkedCheckBox(Context context) {
        super(context);
        setDrawingCacheEnabled(false);
    }

    public void setOnLinkClickListener(OnClickListener listener) {
        linkHelper.setOnLinkClickListener(listener);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        linkHelper.draw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after super.onLayout, so the helper gets the offsets of the finished layout.
        linkHelper.updatePaddingOffsets(getLeftPaddingOffset(), getRightPaddingOffset());
    }

    @Override
    public boolean onInterceptAddLineBounds(RectF RectF, float baseline) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The helper sees each touch first; the checkbox handles it, and may toggle, only when the
        // helper does not consume it.
        return linkHelper.onTouchEvent(event) || super.onTouchEvent(event);
    }
    @Override
    public View getView() {
        return this;
    }
}
