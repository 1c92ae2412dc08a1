/*
 * A ViewPager whose touch handling can be switched off per page and which swallows
 * IllegalArgumentException raised while handling touches. After a size change it posts a fake drag
 * start and end to the handler.
 */
package com.vk.photoviewer

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class PhotoViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    // Returns true if paging is enabled for the given page.
    var pagingEnabled: (Int) -> Boolean = { true }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // When paging is disabled for the current page, super is never called and the touch is
        // neither intercepted nor consumed.
        return pagingEnabled(currentItem) && try {
            super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            false
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return pagingEnabled(currentItem) && try {
            super.onTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            false
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Super sees the width minus pageMargin: with w 1080 and pageMargin 40 it receives 1040.
        super.onSizeChanged(w - pageMargin, h, oldw - pageMargin, oldh)
        handler.post { refreshPagingState() }
    }

    // Runs after the new size has been applied.
    private fun refreshPagingState() {
        if (!isFakeDragging) {
            beginFakeDrag()
            // Checked again because beginFakeDrag may not start a drag.
            if (isFakeDragging) {
                endFakeDrag()
            }
        }
    }

}
