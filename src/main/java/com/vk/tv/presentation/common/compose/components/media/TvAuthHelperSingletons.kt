/*
 * Holds one shared composable lambda that draws the Illustration3PeoplesAddDark120H image as
 * decoration, with no content description.
 */
package com.vk.tv.presentation.common.compose.components.media

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import icons.GeneratedIcons

internal object TvAuthHelperSingletons {
    val content: @Composable () -> Unit = {
        Image(
            GeneratedIcons.Illustration3PeoplesAddDark120H,
            contentDescription = null
        )
    }
}
