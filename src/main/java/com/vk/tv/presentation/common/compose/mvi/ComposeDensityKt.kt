/*
 * Chooses the Density for Compose content, preferring one supplied by the application object.
 */
package com.vk.tv.presentation.common.compose.mvi

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import com.vk.tv.utils.DensityProvider

@Composable
fun getDensity(): Density {
    val context = LocalContext.current.applicationContext
    // If the application is not a DensityProvider, the as? cast yields null and the current
    // LocalDensity is returned.
    return (context as? DensityProvider)?.density ?: LocalDensity.current
}
