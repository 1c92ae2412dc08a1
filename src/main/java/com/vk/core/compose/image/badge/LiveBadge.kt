/*
 * Defines a live badge whose visibility and semantics configuration are held in Compose state, so
 * composables that read them recompose when they change. The create function keeps one instance
 * per call site and copies the latest arguments into it on every composition. While the badge is
 * visible, colorMask builds a LiveBadgeShape from sizeFor and offsetFor. Content draws the live
 * icon filling the modifier's bounds.
 */
package com.vk.core.compose.image.badge

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.vk.core.compose.semantics.SemanticsConfiguration
import com.vk.core.compose.semantics.applyConfiguration
import icons.BadgeTheme
import shapes.LiveBadgeShape

class LiveBadge private constructor(
    visible: Boolean,
    configuration: SemanticsConfiguration?,
) : BadgeStyle {

    /**
     * Kept as mutable state rather than plain fields, so setVisible and setConfiguration on the
     * remembered instance are observed by readers.
     */
    private val visible = mutableStateOf(visible)
    private val configuration = mutableStateOf(configuration)

    override fun colorMask(size: Dp, round: Boolean): Shape? {
        // A hidden badge yields no mask at all, not an empty shape.
        if (!isVisible()) return null

        return LiveBadgeShape(
            size = sizeFor(size),
            offset = offsetFor(size, round),
        )
    }

    override fun sizeFor(size: Dp): DpSize {
        // Stepped by avatar size with strict comparisons: 40.dp fails the first check and gets
        // 24x12, while exactly 80.dp falls through to 38x18.
        return when {
            size < 36.dp -> DpSize(20.dp, 10.dp)
            size < 56.dp -> DpSize(24.dp, 12.dp)
            size < 80.dp -> DpSize(34.dp, 16.dp)
            else -> DpSize(38.dp, 18.dp)
        }
    }

    @Composable
    override fun Content(modifier: Modifier) {
        Box(
            modifier = modifier.applyConfiguration(getConfiguration()),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                painter = BadgeTheme.liveIcon,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                tint = Color.Unspecified,
            )
        }
    }

    fun isVisible() = visible.value

    fun getConfiguration() = configuration.value

    fun setVisible(visible: Boolean) {
        this.visible.value = visible
    }

    fun setConfiguration(configuration: SemanticsConfiguration?) {
        this.configuration.value = configuration
    }

    companion object {

        @Composable
        fun create(visible: Boolean = false, configuration: SemanticsConfiguration? = null): LiveBadge = remember {
            LiveBadge(visible, configuration)
        }.apply {
            setVisible(visible)
            setConfiguration(configuration)
        }
    }
}
