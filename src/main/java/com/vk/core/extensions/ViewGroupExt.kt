package com.vk.core.extensions

import android.view.View

object ViewGroupExt {
    /** Runs [action] after the view's current layout pass. */
    fun runDeferred(view: View, action: () -> Unit) {
        view.post(action)
    }
}
