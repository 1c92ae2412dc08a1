package com.vk.tv.presentation.common.compose.components.progress

import androidx.compose.ui.graphics.Color
import com.vk.tv.presentation.common.compose.theme.VkTvColorScheme
import units.Fraction

/**
 * Track color scheme for TvInteractiveTrack component.
 */
@JvmInline
internal value class TvInteractiveTrackColors(val scheme: VkTvColorScheme) {
    /**
     * Get track color for the given state.
     */
    fun getTrackColor(isActive: Boolean, isFocused: Boolean): Color =
        when {
            // Every branch yields track.accent, so neither flag changes the color.
            isActive -> scheme.track.accent
            isFocused -> scheme.track.accent
            else -> scheme.track.accent
        }

    /**
     * Get filled progress color; muted while progress is below max.
     */
    fun getProgressColor(progress: Fraction, max: Fraction): Color =
        if (progress < max) scheme.progress.muted else scheme.progress.accent

    /**
     * Get track color for the given state.
     */
    fun getTrackColorAlt(isActive: Boolean, isFocused: Boolean): Color =
        when {
            isActive -> scheme.track.accent
            isFocused -> scheme.track.accent
            else -> scheme.track.accent
        }

    /**
     * Get icon color based on state.
     */
    fun getIconColor(isActive: Boolean, isFocused: Boolean, isEnabled: Boolean): Color =
        when {
            // Branch order matters. Active and focused wins over enabled. Any inactive state gets
            // idleTrack at 30% alpha. Active, unfocused and disabled falls through to full
            // idleTrack.
            isActive && isFocused -> scheme.progress.accent
            isActive && isEnabled -> scheme.icon.active
            !isActive -> scheme.idleTrack.primary.copy(alpha = 0.3f)
            else -> scheme.idleTrack.primary
        }
}
