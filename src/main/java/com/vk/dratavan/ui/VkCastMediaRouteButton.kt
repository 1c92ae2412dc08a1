/*
 * Media route button themed with the cast button style through a ContextThemeWrapper. It exposes
 * its context and itself as view, presenter is always null, and the lifecycle and presenter
 * methods do nothing.
 */
package com.vk.dratavan.ui

import android.content.Context
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.mediarouter.app.MediaRouteButton
import com.vk.dratavan.StyleIds

class VkCastMediaRouteButton(context: Context) :
    MediaRouteButton(ContextThemeWrapper(context, StyleIds.castButtonTheme)) {
    val viewContext: Context get() = context

    val presenter: Any? get() = null

    val view: View get() = this

    fun pause() = Unit

    fun resume() = Unit

    fun release() = Unit

    fun setPresenter(presenter: Any?) = Unit
}
