/*
 * Supplies the system AccessibilityManager, fetched from the VideoView's context on every call, as
 * a zero-argument function.
 */
package com.vk.dratavan.ui

import android.view.accessibility.AccessibilityManager

class AccessibilityManagerProvider(
    private val videoView: VideoView,
) : Function0<AccessibilityManager> {

    override fun invoke(): AccessibilityManager {
        return videoView.context.getSystemService("accessibility") as AccessibilityManager
    }
}
