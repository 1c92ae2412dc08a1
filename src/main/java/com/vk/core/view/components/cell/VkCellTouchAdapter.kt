/*
 * Wraps a MotionEvent handler as a private function object and returns that handler's result
 * unchanged.
 */
package com.vk.core.view.components.cell

import android.view.MotionEvent

private class VkCellTouchAdapter(
    private val onTouch: Function1<MotionEvent, Boolean>,
) : Function1<MotionEvent, Boolean> {
    override fun invoke(event: MotionEvent): Boolean {
        return onTouch(event)
    }
}
