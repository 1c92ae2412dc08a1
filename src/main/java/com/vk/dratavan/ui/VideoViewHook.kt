package com.vk.dratavan.ui

import android.content.Context
import android.view.View

/**
 * A view driven by a presenter of type P: it hands out itself and its context, and shows progress.
 */
interface VideoViewHook<P> {
    var presenter: P?

    fun getView(): View?

    fun getViewContext(): Context?

    fun setAnimatedProgress(progress: Int)
}
