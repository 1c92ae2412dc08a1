/*
 * Lists the two focus actions used by search presentation: Capture and Restore.
 */
package com.vk.tv.features.search.presentation.model

enum class TvFocusAction {
    Capture, Restore
}
