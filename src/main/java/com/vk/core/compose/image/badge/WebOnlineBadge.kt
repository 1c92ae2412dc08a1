package com.vk.core.compose.image.badge

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.shape2.BubbleShape
import com.vk.core.compose.semantics.SemanticsConfiguration
import com.vk.core.compose.semantics.applyConfiguration
import com.vk.core.compose.theme.VkTheme

/**
 * A badge for the web online status.
 * 
 * @property configurationState The configuration state for the semantics.
 */
class WebOnlineBadge private constructor(
    configuration: SemanticsConfiguration?
) : SizedBadge {

    /**
     * Kept in Compose state so that changing the configuration on recomposition updates Content
     * without creating a new badge.
     */
    private val configurationState = mutableStateOf(configuration)

    /**
     * Returns the size of the badge given the content size.
     */
    override fun sizeFor(contentSize: Dp): DpSize {
        // Content below 72 dp gets an 8 dp dot. Exactly 72 dp or more gets a 10 dp dot.
        return if (contentSize < 72.dp) {
            DpSize(8.dp, 8.dp)
        } else {
            DpSize(10.dp, 10.dp)
        }
    }

    /**
     * Returns a size that depends on the given content size.
     */
    override fun getContentSize(contentSize: Dp): DpSize {
        // Uses the same 72 dp threshold as sizeFor, so 12x16 always pairs with the 8 dp dot and
        // 16x20 with the 10 dp dot.
        return if (contentSize < 72.dp) {
            DpSize(12.dp, 16.dp)
        } else {
            DpSize(16.dp, 20.dp)
        }
    }

    /**
     * Returns the shape of the badge.
     */
    override fun colorMask(contentSize: Dp, inset: Boolean): Shape {
        // The returned shape is built from sizeFor, so it follows the same 72 dp threshold as the
        // dot.
        return BubbleShape(sizeFor(contentSize), offsetFor(contentSize, inset))
    }

    /**
     * Draws the badge content.
     */
    @Composable
    override fun Content(modifier: Modifier) {
        val shape = CircleShape
        Box(
            modifier = modifier.applyConfiguration(configuration),
            contentAlignment = Alignment.Center,
        ) {
            Spacer(
                modifier = Modifier
                    .fillMaxSize()
                    .background(VkTheme.colors.surface.accent, shape)
                    .clip(shape)
            )
        }
    }

    private var configuration: SemanticsConfiguration?
        get() = configurationState.value
        set(value) {
            configurationState.value = value
        }

    companion object {
        
        /**
         * Creates a [WebOnlineBadge] instance.
         * 
         * @param configuration The configuration for the semantics.
         * 
         * @return The [WebOnlineBadge] instance.
         */
        @Composable
        operator fun invoke(
            configuration: SemanticsConfiguration? = null
        ): WebOnlineBadge {
            // remember has no key, so only the first configuration reaches the constructor. Later
            // values are applied below.
            val badge = remember {
                WebOnlineBadge(
                    configuration = configuration,
                )
            }
            // Runs on every recomposition, writing the latest argument into state so Content picks
            // it up.
            badge.configuration = configuration
            return badge
        }
    }
}
