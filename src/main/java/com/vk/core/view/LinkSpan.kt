package com.vk.core.view

import android.text.style.ClickableSpan
import android.view.View

/**
 * A link in a text: a tap hands its [url] to the [callback].
 */
class LinkSpan(private val url: String?, private val callback: Callback) : ClickableSpan() {

    interface Callback {
        fun onResult(args: String?)
    }

    override fun onClick(widget: View) = callback.onResult(url)
}
