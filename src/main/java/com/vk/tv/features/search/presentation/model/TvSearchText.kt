package com.vk.tv.features.search.presentation.model

/**
 * The typed query and the cursor position in it.
 */
data class TvSearchText(
    val text: String,
    val cursor: Int,
) {
    companion object {
        val EMPTY: TvSearchText = TvSearchText("", 0)
    }
}
