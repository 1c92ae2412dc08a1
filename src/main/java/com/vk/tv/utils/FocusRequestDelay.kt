package com.vk.tv.utils

import android.os.Handler
import android.os.Looper
import androidx.core.os.HandlerCompat
import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.presentation.common.compose.components.focus.FocusRequesterLookup

private val focusHandler = Handler(Looper.getMainLooper())

private const val FOCUS_REQUEST_DELAY_MS = 100L

/**
 * Moves focus to the requester registered for this key once the screen has been laid out; a
 * newer request under the same token replaces one still waiting.
 */
fun FocusKey.requestFocusWithDelay(focusMap: FocusRequesterLookup, token: Any) {
    focusHandler.removeCallbacksAndMessages(token)
    HandlerCompat.postDelayed(
        focusHandler,
        { focusMap.findRequester(this)?.takeIf { it.canRequestFocus() }?.requestFocus() },
        token,
        FOCUS_REQUEST_DELAY_MS,
    )
}

/** [requestFocusWithDelay] for [key], after [delayMillis]. */
fun requestFocusWithDelay(key: FocusKey, focusMap: FocusRequesterLookup, token: Any, delayMillis: Long) {
    focusHandler.removeCallbacksAndMessages(token)
    HandlerCompat.postDelayed(
        focusHandler,
        { focusMap.findRequester(key)?.takeIf { it.canRequestFocus() }?.requestFocus() },
        token,
        delayMillis,
    )
}
