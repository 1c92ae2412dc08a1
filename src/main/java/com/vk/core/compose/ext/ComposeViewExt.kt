/*
 * Sets composable content on the view right away if it is already attached to a window; otherwise
 * it waits for the first attach, removes the one-shot listener and sets the content then.
 */
package com.vk.core.compose.ext

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.ViewCompat

fun ComposeView.setContentWhenAttached(content: @Composable () -> Unit) {
    if (ViewCompat.isAttachedToWindow(this)) {
        setContent(content)
    } else {
        val activity = this

        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                activity.removeOnAttachStateChangeListener(this)
                activity.setContent(content)
            }

            override fun onViewDetachedFromWindow(v: View) {
            }
        })
    }
}
