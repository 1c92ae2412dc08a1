/*
 * A one-shot listener that, on the first detach from a window, unregisters itself from the view
 * and then runs the callback; attach events are ignored.
 */
package com.vk.extensions

import android.view.View

internal class DetachListener(
    private val view: View,
    private val callback: () -> Unit,
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
    }

    override fun onViewDetachedFromWindow(v: View) {
        view.removeOnAttachStateChangeListener(this)
        callback()
    }
}
