/*
 * Draws the placeholder shown while image content loads: a Spacer that fills the given space with
 * the theme's placeholder background and applies the optional semantics configuration. The
 * companion invoke keeps one remembered instance per call site and writes the latest configuration
 * into its state on each recomposition.
 */
package com.vk.core.compose.image.content

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.vk.core.compose.semantics.SemanticsConfiguration
import com.vk.core.compose.semantics.applyConfiguration
import com.vk.core.compose.theme.VkTheme

internal class LoadingContent private constructor(configuration: SemanticsConfiguration?) : ContentRenderer {

    private val configurationState = mutableStateOf(configuration)

    private var configuration by configurationState

    @Composable
    override operator fun invoke(
        contentSize: Float,
        modifier: Modifier
    ) {
        Spacer(
            modifier = modifier
                .applyConfiguration(configuration)
                .fillMaxSize()
                .background(VkTheme.colors.background.placeholder)
        )
    }

    companion object {

        /**
         * remember has no keys, so the constructor argument only seeds the first instance, and
         * later configurations reach it through the also block as a state write.
         */
        @Composable
        operator fun invoke(configuration: SemanticsConfiguration? = null): ContentRenderer = remember { LoadingContent(configuration) }
            .also { content -> content.configuration = configuration }
    }

}
