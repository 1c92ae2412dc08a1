/*
 * Declares a single Dp elevation value that implementations expose.
 */
package com.vk.core.compose.theme

import androidx.compose.ui.unit.Dp

interface Elevation {

    val elevation: Dp
}
