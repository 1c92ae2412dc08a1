package com.vk.core.extensions

import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View

/** The first pointer went down. */
fun isDown(event: MotionEvent): Boolean = event.actionMasked == MotionEvent.ACTION_DOWN

/** A pointer moved. */
fun isMove(event: MotionEvent): Boolean = event.actionMasked == MotionEvent.ACTION_MOVE

/** The gesture ended: the last pointer went up, or the gesture was cancelled. */
fun isUpOrCancel(event: MotionEvent): Boolean =
    event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL

/** The gesture ended with one pointer lifted (a tap, not a cancel or a multi-touch gesture). */
fun isSinglePointerUp(event: MotionEvent): Boolean =
    event.actionMasked == MotionEvent.ACTION_UP && event.pointerCount == 1

/** The long-press haptic feedback on the view. */
fun performHaptic(view: View) {
    view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
}
