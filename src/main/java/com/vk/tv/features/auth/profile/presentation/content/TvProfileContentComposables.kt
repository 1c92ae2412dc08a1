/*
 * Holds one shared lambda that passes a SnackbarData to TvProfileHeaderComposable.Content, so
 * every caller gets the same instance.
 */
package com.vk.tv.features.auth.profile.presentation.content

import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable

/**
 * Содержит stable @Composable-лямбды экрана профиля.
 */
object TvProfileContentComposables {
    val headerContent: @Composable (SnackbarData) -> Unit = { header ->
        TvProfileHeaderComposable.Content(header)
    }
}
