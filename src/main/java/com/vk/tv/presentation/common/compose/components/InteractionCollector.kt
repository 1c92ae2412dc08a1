/*
 * Keeps a snapshot state list of the press and drag gestures now in progress, fed as the collector
 * of an Interaction flow: each start is added, and the matching release, stop or cancel removes
 * that same start.
 */
package com.vk.tv.presentation.common.compose.components

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.interaction.DragInteraction
import kotlinx.coroutines.flow.FlowCollector

internal class InteractionCollector(private val interactions: SnapshotStateList<Interaction>) : FlowCollector<Interaction> {
    override suspend fun emit(value: Interaction) {
        // Interactions other than press and drag match no branch and leave the list unchanged.
        when (value) {
            is PressInteraction.Press -> {
                interactions.add(value)
            }

            is PressInteraction.Release -> {
                interactions.remove(value.press)
            }

            is PressInteraction.Cancel -> {
                interactions.remove(value.press)
            }

            is DragInteraction.Start -> {
                interactions.add(value)
            }

            is DragInteraction.Stop -> {
                interactions.remove(value.start)
            }

            is DragInteraction.Cancel -> {
                interactions.remove(value.start)
            }
        }
    }
}
