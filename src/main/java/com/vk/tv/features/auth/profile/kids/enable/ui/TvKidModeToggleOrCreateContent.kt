/*
 * Shows a screen that starts enabling or creating a kid profile as soon as it appears, and passes
 * the feature's navigation events to the caller. The feature is remembered from a factory given
 * hasChildMode and source, and its state flow picks the UI. An error shows a retry-or-close
 * screen, loading shows a spinner, and any other state shows nothing. A back press emits
 * GoBack(false).
 */
package com.vk.tv.features.auth.profile.kids.enable.ui

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import com.vk.tv.features.auth.profile.kids.enable.TvKidProfileEnableOrCreateState
import com.vk.tv.features.auth.profile.kids.enable.EnableIntent
import com.vk.tv.features.auth.profile.kids.enable.TvKidProfileEnableOrCreateFeature
import com.vk.tv.features.auth.profile.kids.enable.EnableNavigation
import com.vk.tv.TvStrings
import com.vk.tv.presentation.common.compose.components.TvLoaderIndicator
import com.vk.tv.presentation.common.compose.mvi.TvComposeThemeProvider
import com.vk.tv.presentation.common.compose.screens.TvErrorContent
import com.vk.mvi.compose.common.rememberFeature

@Composable
public fun TvKidModeToggleOrCreateContent(
    source: TvKidModeEnableOrCreateSource,
    hasChildMode: Boolean? = null,
    onNavEvent: (EnableNavigation) -> Unit,
) {
    val tVFeature: TvKidProfileEnableOrCreateFeature =
        rememberFeature(TvKidProfileEnableOrCreateFeature.Factory(hasChildMode, source))
    val state by tVFeature.state.collectAsState()
    BackHandler {
        onNavEvent(EnableNavigation.GoBack(false))
    }
    // Keyed on Unit, so the first intent is sent once when the screen enters composition, not on
    // each recomposition. collect suspends until the effect leaves, so dispatch must come first or
    // it would never run.
    LaunchedEffect(Unit) {
        tVFeature.dispatch(EnableIntent.EnableOrCreate)
        tVFeature.events.collect { onNavEvent(it) }
    }
    TvComposeThemeProvider.Theme {
        when (state) {
            is TvKidProfileEnableOrCreateState.Error -> {
                // true retries the initialization, false closes the screen
                TvErrorContent({
                    if (!it) {
                        onNavEvent.invoke(EnableNavigation.GoBack(false))
                    } else {
                        // Retry sends the same intent used at start.
                        tVFeature.dispatch(EnableIntent.EnableOrCreate)
                    }
                }, TvStrings.kid_mode_error_title, TvStrings.kid_mode_error_subtitle)
            }
            is TvKidProfileEnableOrCreateState.Loading -> {
                TvLoaderIndicator()
            }
            else -> {
            }
        }
    }
}
