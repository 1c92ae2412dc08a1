/*
 * Builds a fresh string focus key per call for the main and loading targets.
 */
package app.tv.catalog

import com.vk.tv.presentation.common.compose.components.focus.stringFocusKey

object FocusTags {
    fun mainFocus() = stringFocusKey("main")
    fun loadingFocus() = stringFocusKey("loading")
}
