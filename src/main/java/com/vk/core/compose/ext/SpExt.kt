package com.vk.core.compose.ext

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

// Treats the value as dp, so the resulting sp ignores the font scale.
@Composable
@ReadOnlyComposable
fun TextUnit.unscaled(): TextUnit {
    // At font scale 1.5, 14 becomes about 9.33sp, which still renders 14dp tall.
    return with(LocalDensity.current) { value.dp.toSp() }
}
