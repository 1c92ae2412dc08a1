/*
 * Draws a circular progress spinner for the main slot on the right side of a top bar. The spinner
 * sits centered in a fixed-size padded box. Its color is kept in Compose state, so it can be
 * changed on an existing instance instead of building a new one.
 */
package com.vk.core.compose.topbar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

public class ProgressIndicatorImpl(color: Color) : TopBarRight.Main.ProgressIndicator() {

    /**
     * Backed by snapshot state, so the remember helper can reassign it on each recomposition and
     * the spinner redraws with the new color.
     */
    var color by mutableStateOf(color)

    @Composable
    override fun Content(
        modifier: Modifier,
        fraction: State<Float>
    ) {
        // 44 dp outer size minus 10 dp padding on each side leaves a 24 dp square for the spinner.
        Box(
            modifier = modifier
                .size(size = 44.dp)
                .padding(10.dp),
            contentAlignment = Alignment.Center
        ) {
            // Called without a progress value, so it spins indeterminately with a 2 dp stroke.
            CircularProgressIndicator(
                strokeWidth = 2.dp,
                color = color
            )
        }
    }
}
