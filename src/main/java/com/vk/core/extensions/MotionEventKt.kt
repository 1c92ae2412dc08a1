/*
 * These compare the raw action, so the pointer-down and pointer-up events of extra fingers never
 * match.
 */
package com.vk.core.extensions

import android.view.MotionEvent

fun MotionEvent.isActionDown(): Boolean {
    return action == MotionEvent.ACTION_DOWN
}

fun MotionEvent.isActionUpOrCancel(): Boolean {
    return action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
}
