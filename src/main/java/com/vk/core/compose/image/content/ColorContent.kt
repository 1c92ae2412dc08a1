/*
 * Draws a solid colour fill as a ContentRenderer. The composable companion invoke remembers one
 * instance per call site and copies the latest arguments into its state-backed fields on each
 * recomposition. The render invoke reads those fields, so it follows argument changes while the
 * instance stays the same. contentSize is not used for drawing.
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
import androidx.compose.ui.graphics.Color
import com.vk.core.compose.semantics.SemanticsConfiguration
import com.vk.core.compose.semantics.applyConfiguration

class ColorContent private constructor(
    initialColor: Color,
    initialConfiguration: SemanticsConfiguration?
) : ContentRenderer {
    /**
     * Held in snapshot state, so writes from the companion invoke make the render invoke
     * recompose.
     */
    var color by mutableStateOf(initialColor)
    var configuration by mutableStateOf(initialConfiguration)

    @Composable
    override operator fun invoke(contentSize: Float, modifier: Modifier) {
        // The caller's modifier comes first, so its size constraints bound fillMaxSize, and the
        // background fills whatever area results.
        Spacer(
            modifier = modifier
                .applyConfiguration(configuration)
                .fillMaxSize()
                .background(color = color)
        )
    }

    companion object {
        @Composable
        operator fun invoke(
            color: Color,
            semanticsConfiguration: SemanticsConfiguration? = null
        ): ColorContent {
            return remember { ColorContent(color, semanticsConfiguration) }.apply {
                this.color = color
                this.configuration = semanticsConfiguration
            }
        }
    }
}
