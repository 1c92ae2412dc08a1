package com.vk.auth.verification.base.ui

import android.content.Context
import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/**
 * What a screen reader hears of one pin field: its digit, the hint on the first field while it is
 * empty, its place among the fields, and whether the screen wants it focused.
 */
internal class PinInputConnection(
    private val context: Context,
    private val state: PinFieldState
) : AccessibilityDelegateCompat() {

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        if (state.hasText()) {
            info.text = state.text
        }
        val showHint = !state.hasText() && state.isFirstItem() && state.hasHintText()
        info.isShowingHintText = showHint
        if (showHint) {
            info.hintText = state.hint
        }
        state.itemCount?.let { count ->
            info.setCollectionItemInfo(
                AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(0, 1, state.itemIndex - 1, 1, false)
            )
            info.setCollectionInfo(AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(1, count, false))
        }
        info.isAccessibilityFocused = state.isFocusRequested()
    }
}
