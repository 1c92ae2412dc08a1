/*
 * Keeps one composable lambda in an object that draws the side sheet's backspace icon at 21 dp,
 * tinted with the colour the caller passes and without a content description.
 */
package com.vk.tv.features.auth.profile.pincode.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import icons.GeneratedIcons

internal object TvPincodeSideSheetSingletons {
    val sideSheetIcon: @Composable (RowScope.(Color) -> Unit) = {
        Icon(
            painter = GeneratedIcons.backspace28,
            contentDescription = null,
            modifier = Modifier.size(21.dp),
            tint = it,
        )
    }
}
