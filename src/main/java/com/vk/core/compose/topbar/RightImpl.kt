/*
 * Lays out the right side of a top bar as a vertically centered row. The row holds an optional
 * start item, the required main item and an optional end item, spaced by the app's item spacing.
 * All four parts, including the semantics configuration, are held in Compose state. This lets the
 * remember helper overwrite them on an existing instance, and only the composables that read them
 * recompose.
 */
package com.vk.core.compose.topbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.config.Dimens
import com.vk.core.compose.semantics.SemanticsConfiguration
import com.vk.core.compose.semantics.applyConfiguration

internal class RightImpl(
    content: TopBarRight.Main,
    start: TopBarRight.Extra?,
    end: TopBarRight.Extra?,
    configuration: SemanticsConfiguration?
) : TopBarRight() {

    /**
     * A null start or end simply emits nothing. Arrangement.spacedBy only puts gaps between
     * emitted children, so no stray gap is left.
     */
    var start by mutableStateOf(start)

    var content by mutableStateOf(content)

    var end by mutableStateOf(end)

    var configuration by mutableStateOf(configuration)

    @Composable
    override fun Content(modifier: Modifier) {
        Row(
            modifier = modifier.applyConfiguration(configuration = configuration),
            horizontalArrangement = Arrangement.spacedBy(space = Dimens.itemSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Laid out as start, content, then end, separated by item spacing, all sharing one
            // fraction state.
            start?.Content(modifier = Modifier, fraction = fraction)
            content.Content(modifier = Modifier, fraction = fraction)
            end?.Content(modifier = Modifier, fraction = fraction)
        }
    }
}
