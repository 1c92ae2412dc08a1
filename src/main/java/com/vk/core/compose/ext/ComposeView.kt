/*
 * Sets Compose content only once the view is attached to a window. If the view is already
 * attached, the content is set at once. Otherwise a one-shot listener sets it on the first attach
 * and then removes itself.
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
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {

            override fun onViewAttachedToWindow(v: View) {
                removeOnAttachStateChangeListener(this)
                setContent(content)
            }

            override fun onViewDetachedFromWindow(v: View) {}
        })
    }
}
