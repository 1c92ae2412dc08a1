/*
 * Single-method listener, usable as a lambda, that receives the new menu visibility state.
 */
package app.tv.callbacks

import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleState

fun interface TvMenuVisibilityCallback {
    fun onMenuVisibilityChanged(state: TvMenuVisibleState)
}
