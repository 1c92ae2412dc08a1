/*
 * Defines a mobile-online badge that always has a mask. It uses two size tiers split at 72.dp,
 * both for the drawn content and for the mask. As a SizedBadge, its getContentSize feeds the
 * shared corner-offset calculation. The semantics configuration lives in Compose state, and create
 * reuses a remembered instance.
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
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.vk.core.compose.semantics.SemanticsConfiguration
import com.vk.core.compose.semantics.applyConfiguration
import com.vk.core.compose.theme.VkTheme
import icons.BadgeTheme
import app.shape2.BubbleShape

class MobileOnlineBadge private constructor(
    configuration: SemanticsConfiguration?,
) : SizedBadge {

    private val configuration = mutableStateOf(configuration)

    /**
     * This badge has no visibility flag, so the mask is never null.
     */
    override fun colorMask(size: Dp, round: Boolean): Shape {
        return BubbleShape(
            size = sizeFor(size),
            offset = offsetFor(size, round),
        )
    }

    override fun getContentSize(size: Dp): DpSize {
        // The comparison is strict: 64.dp gives 12x16 content, and exactly 72.dp already gets
        // 16x20.
        return if (size < 72.dp) {
            DpSize(12.dp, 16.dp)
        } else {
            DpSize(16.dp, 20.dp)
        }
    }

    override fun sizeFor(size: Dp): DpSize {
        // These are the mask dimensions, kept separate from the content size above: 8x12 below
        // 72.dp and 9x14 from 72.dp up.
        return if (size < 72.dp) {
            DpSize(8.dp, 12.dp)
        } else {
            DpSize(9.dp, 14.dp)
        }
    }

    @Composable
    override fun Content(modifier: Modifier) {
        Box(
            modifier = modifier.applyConfiguration(getConfiguration()),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                painter = BadgeTheme.mobileOnlineIcon,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                tint = VkTheme.colors.icon.positive,
            )
        }
    }

    fun getConfiguration() = configuration.value

    fun setConfiguration(configuration: SemanticsConfiguration?) {
        this.configuration.value = configuration
    }

    companion object {

        @Composable
        fun create(configuration: SemanticsConfiguration? = null): MobileOnlineBadge = remember {
            MobileOnlineBadge(configuration)
        }.apply {
            setConfiguration(configuration)
        }
    }
}
