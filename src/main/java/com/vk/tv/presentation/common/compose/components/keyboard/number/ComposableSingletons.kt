/*
 * Holds a ready-made key content lambda that draws a 21 dp backspace icon tinted with the colour
 * the generic key passes in, fitting TvKeyboradButton's content parameter.
 */
package com.vk.tv.presentation.common.compose.components.keyboard.number

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import icons.GeneratedIcons

object ComposableSingletons {
    /**
     * The icon has no content description, so accessibility services get no label for it.
     */
    val lambda1: @Composable BoxScope.(Color) -> Unit =
        { color ->
            Icon(
                painter = GeneratedIcons.backspace28,
                contentDescription = null,
                modifier = Modifier.size(21.dp),
                tint = color
            )
        }
}
