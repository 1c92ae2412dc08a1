/*
 * Holds one shared composable lambda that draws the QR side-sheet icon at a fixed 45 dp size.
 */
package com.vk.tv.presentation.common.compose.components.sidesheet

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import resources.Drawables

internal object QrCodeSideSheetComposables {
    /**
     * The content description is null, so accessibility services treat this icon as decorative.
     */
    val iconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(Drawables.qrSideSheetIcon),
            contentDescription = null,
            modifier = Modifier.size(45.dp),
        )
    }
}
