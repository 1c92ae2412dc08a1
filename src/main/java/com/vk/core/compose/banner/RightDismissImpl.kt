/*
 * Supplies the dismiss control shown on a banner's right side as an icon button sized by
 * `VkBannerDefaults.dismissIconSize` and aligned to the row's top. The label, click handler and
 * semantics are held in Compose state, so the `remember` extension can keep one instance and
 * update it each composition, and `render` picks up the latest values. The tint depends on
 * `backgroundMode`, and the button is disabled when no handler is given.
 */
package com.vk.core.compose.banner

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.vk.core.compose.banner.Banner.BackgroundMode
import com.vk.core.compose.component.SizedPainterIconButton
import com.vk.core.compose.component.defaults.VkBannerDefaults
import com.vk.core.compose.semantics.SemanticsConfiguration
import com.vk.core.compose.semantics.applyConfiguration
import com.vk.core.compose.theme.VkTheme
import icons.BadgeTheme

internal class RightDismissImpl(
    label: String?,
    onClick: (() -> Unit)?,
    semantics: SemanticsConfiguration?
) : Right.Dismiss() {

    var label: String? by mutableStateOf(label)
    /**
     * Backed by `mutableStateOf` so that reassignment from `remember` triggers recomposition of
     * `render`, which reads it through `applyConfiguration`.
     */
    var semantics: SemanticsConfiguration? by mutableStateOf(semantics)
    var onClick: (() -> Unit)? by mutableStateOf(onClick)

    @Composable
    override fun render(scope: RowScope, modifier: Modifier) = with(scope) {
        // A null handler still needs a no-op lambda for the non-null `onClick` parameter; tapping
        // is blocked by `enabled` being false in that case.
        SizedPainterIconButton(
            onClick = onClick ?: {},
            painter = BadgeTheme.painterDismiss,
            contentDescription = label,
            modifier = modifier
                .applyConfiguration(semantics)
                .align(Alignment.Top),
            buttonSize = VkBannerDefaults.dismissIconSize,
            tint = when (backgroundMode) {
                // Dark backgrounds use the contrast icon colour; any other mode uses secondary.
                BackgroundMode.Dark -> VkTheme.colors.icon.contrast
                else -> VkTheme.colors.icon.secondary
            },
            enabled = onClick != null,
        )
    }
}

// Keeps one instance across recompositions and pushes the latest arguments into its state.
@Composable
fun Right.Dismiss.DismissCompanion.remember(
    onClick: (() -> Unit)? = null,
    label: String? = null,
    configuration: SemanticsConfiguration? = null
): Right.Dismiss = androidx.compose.runtime.remember {
    // Runs once per call site; the values passed here are replaced on later compositions by the
    // assignments that follow.
    RightDismissImpl(label, onClick, configuration)
}.apply {
    this.label = label
    this.onClick = onClick
    this.semantics = configuration
}
