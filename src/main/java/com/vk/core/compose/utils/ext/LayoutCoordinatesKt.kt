/*
 * Provides a modifier that writes the element's bounds, in root coordinates, into the given state
 * after every global positioning pass.
 */
package com.vk.core.compose.utils.ext

import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned

fun Modifier.trackCoordinates(provider: MutableState<Rect>): Modifier {
    return onGloballyPositioned { coordinates ->
        provider.value = coordinates.boundsInRoot()
    }
}
