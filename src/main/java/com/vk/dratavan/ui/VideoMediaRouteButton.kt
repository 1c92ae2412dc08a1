/*
 * A MediaRouteButton themed through a ContextThemeWrapper with the library media route style. It
 * hands out itself and its context the way a presenter-driven view does, but ignores any presenter
 * it is given and reports none.
 */
package com.vk.dratavan.ui

import android.content.Context
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.mediarouter.app.MediaRouteButton
import resources.LibVideoStyles

class VideoMediaRouteButton(context: Context) : MediaRouteButton(
    ContextThemeWrapper(context, LibVideoStyles.mediaRouteTheme)
) {

    fun setPresenter(obj: Any?) {}

    fun getView(): View {
        return this
    }

    fun getViewContext(): Context? {
        return getContext()
    }

    fun getPresenter(): Any? {
        return null
    }
}
