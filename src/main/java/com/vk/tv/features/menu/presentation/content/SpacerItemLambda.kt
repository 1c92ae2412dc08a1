/*
 * Renders an empty 48 dp square Spacer; spacerContent uses it as a lazy-list item.
 */
package com.vk.tv.features.menu.presentation.content

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object SpacerItemLambda {
  @Composable
  fun render() {
    Spacer(
      modifier = Modifier.size(48.dp),
    )
  }
}
