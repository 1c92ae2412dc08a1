/*
 * Keeps one IconImpl per call site. remember constructs it on the first composition, and each
 * composition then overwrites its five state properties with the current arguments, so readers of
 * those properties recompose when an argument changes.
 */
package com.vk.core.compose.button

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.DpSize
import com.vk.core.compose.semantics.SemanticsConfiguration

@Composable
internal fun Button2.Icon.Companion.rememberIcon(
    painter: Painter,
    tint: Color?,
    iconSize: DpSize?,
    contentDescription: String?,
    configuration: SemanticsConfiguration?,
): Button2.Icon {
    val impl = remember {
        IconImpl(
            painter = painter,
            tint = tint,
            iconSize = iconSize,
            contentDescription = contentDescription,
            semanticsConfiguration = configuration
        )
    }
    // Assigning a value equal to the current one triggers no recomposition, because mutableStateOf
    // compares values with structural equality by default.
    impl.painter = painter
    impl.tint = tint
    impl.iconSize = iconSize
    impl.contentDescription = contentDescription
    impl.semanticsConfiguration = configuration
    return impl
}
