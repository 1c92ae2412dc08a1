/*
 * Supplies the chevron shown on a banner's right side as a 16×24 dp icon button. The label, click
 * handler and semantics live in Compose state, so the `remember` extension can keep one instance
 * and overwrite them on each composition, and `render` reads them when it draws. The tint follows
 * `backgroundMode`, and the button stays disabled while no handler is set.
 */
package com.vk.core.compose.banner

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.vk.core.compose.banner.Banner.BackgroundMode
import com.vk.core.compose.component.PainterIconButton
import com.vk.core.compose.semantics.SemanticsConfiguration
import com.vk.core.compose.semantics.applyConfiguration
import com.vk.core.compose.theme.VkTheme
import icons.BadgeTheme

internal class RightChevronImpl(
    label: String?,
    onClick: (() -> Unit)?,
    semantics: SemanticsConfiguration?,
) : Right.Chevron() {

    /**
     * Because these are snapshot state, reads inside `render` are tracked, so assigning a new
     * value after creation recomposes the button without building a new object.
     */
    var semantics: SemanticsConfiguration? by mutableStateOf(semantics)
    var label: String? by mutableStateOf(label)
    var onClick: (() -> Unit)? by mutableStateOf(onClick)

    @Composable
    override fun render(scope: RowScope, modifier: Modifier) = with(scope) {
        // `onClick ?: {}` only satisfies the non-null parameter; `enabled = onClick != null` is
        // what stops a null handler from reacting to taps.
        PainterIconButton(
            onClick = onClick ?: {},
            painter = BadgeTheme.painterRightChevron,
            buttonSize = DpSize(16.dp, 24.dp),
            contentDescription = label,
            modifier = modifier
                .applyConfiguration(semantics)
                .align(Alignment.CenterVertically),
            tint = when (backgroundMode) {
                // Only a dark background gets the contrast colour; every other mode falls back to
                // secondary.
                BackgroundMode.Dark -> VkTheme.colors.icon.contrast
                else -> VkTheme.colors.icon.secondary
            },
            enabled = onClick != null,
        )
    }
}

// Keeps one instance across recompositions and pushes the latest arguments into its state.
@Composable
fun Right.Chevron.ChevronCompanion.remember(
    onClick: (() -> Unit)? = null,
    label: String? = null,
    configuration: SemanticsConfiguration? = null,
): Right.Chevron = androidx.compose.runtime.remember {
    // Constructor arguments matter only on the first composition; later argument changes reach the
    // instance solely through the assignments below.
    RightChevronImpl(label, onClick, configuration)
}.apply {
    this.label = label
    this.onClick = onClick
    this.semantics = configuration
}
