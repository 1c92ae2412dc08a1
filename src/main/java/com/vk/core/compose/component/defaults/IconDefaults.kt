/*
 * Keeps the shared 24 dp default icon size in one object.
 */
package com.vk.core.compose.component.defaults

import androidx.compose.ui.unit.dp

object IconDefaults {

    /**
     * Default icon size.
     */
    val iconSize = 24.dp
}
