/*
 * Keeps a single empty BoxScope overlay lambda; callers that invoke it get no drawn content.
 */
package com.vk.tv.presentation.common.compose.components.media

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

internal object TvVideoItemComposables {

    val overlay: @Composable BoxScope.() -> Unit = {}
}
