/*
 * Lays out a bottom area with a primary button and an optional secondary button stacked beneath
 * it, aligned to the start. Both buttons are held in snapshot state, so replacing either one, or
 * setting the secondary to null, recomposes Content.
 */
package com.vk.core.compose.placeholder

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class BottomImpl(
    primaryButton: Bottom.BottomButton,
    secondaryButton: Bottom.BottomButton?
) : Bottom {

    var primaryButton: Bottom.BottomButton by mutableStateOf(primaryButton)
    var secondaryButton: Bottom.BottomButton? by mutableStateOf(secondaryButton)

    @Composable
    override fun Content(modifier: Modifier) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            primaryButton.Content(Modifier)
            // The 12.dp gap is added only when a secondary button exists, so a lone primary button
            // gets no trailing space. The buttons receive a bare Modifier, while the caller's
            // modifier applies to the column.
            if (secondaryButton != null) {
                Spacer(Modifier.height(12.dp))
            }
            secondaryButton?.Content(Modifier)
        }
    }
}
