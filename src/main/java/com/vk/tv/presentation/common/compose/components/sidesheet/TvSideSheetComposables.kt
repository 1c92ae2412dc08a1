/*
 * Supplies ready-made composable lambdas for side-sheet slots: an empty slot, a close icon with a
 * no-op click, a placeholder text centered in a box filling the available space, and a whole
 * TvSideSheet assembled from the latter two.
 */
package com.vk.tv.presentation.common.compose.components.sidesheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.vk.core.compose.component.VkText
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

internal object TvSideSheetComposables {
    /**
     * A no-op slot for callers that need a BoxScope lambda but want nothing drawn.
     */
    val emptyContent: @Composable BoxScope.() -> Unit = {}

    val sheetPreview: @Composable BoxScope.() -> Unit = {
        SideSheetCloseIcon(
            isBack = false,
            onClick = {},
        )
    }

    val contentPreview: @Composable BoxScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(VkTvTheme.colors.background.primary),
            contentAlignment = Alignment.Center,
        ) {
            VkText(
                text = "Контент",
                style = VkTvTheme.typography.body,
                color = VkTvTheme.colors.text.primary,
            )
        }
    }

    /**
     * Passes sheetPreview as closeIcon and contentPreview as content, so the whole sheet renders
     * with fixed sample title text.
     */
    val titlePreview: @Composable () -> Unit = {
        TvSideSheet(
            title = "Тайтл",
            closeIcon = sheetPreview,
            content = contentPreview,
        )
    }
}
