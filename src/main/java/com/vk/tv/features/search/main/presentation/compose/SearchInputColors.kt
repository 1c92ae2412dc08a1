package com.vk.tv.features.search.main.presentation.compose

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import ui.colorscheme.VkColorScheme

/**
 * Cursor colors of a search input: the accent color, or the negative text color on error.
 */
@Immutable
data class SearchInputColors(
    val cursor: Color,
    val errorCursor: Color,
)

fun searchInputColors(scheme: VkColorScheme): SearchInputColors = SearchInputColors(
    cursor = scheme.accent.primary,
    errorCursor = scheme.text.textNegative,
)

/** Not composable, so it can be read while drawing. */
fun cursorColor(colors: SearchInputColors, isError: Boolean): Color =
    if (isError) colors.errorCursor else colors.cursor
