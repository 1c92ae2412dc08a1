package com.vk.extensions

import android.view.View

/**
 * View helpers for callers that use them as static calls.
 */
object ViewBindings {

    /** Runs [action] once [view] is laid out (at once when it already is). */
    @JvmStatic
    fun onLayoutReady(view: View, action: () -> Unit) = view.onLaidOut { action() }
}
