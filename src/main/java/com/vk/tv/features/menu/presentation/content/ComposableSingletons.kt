/*
 * Lazy-list item content that renders the fixed-size spacer from SpacerItemLambda.
 */
package com.vk.tv.features.menu.presentation.content

import androidx.compose.runtime.Composable
import androidx.tv.foundation.lazy.list.TvLazyItemScope

internal val spacerContent: @Composable TvLazyItemScope.() -> Unit = {
  SpacerItemLambda.render()
}
