/*
 * Wraps an optional semantics configuration in a Compose modifier and chains it to the receiver. A
 * null configuration leaves the receiver unchanged.
 */
package com.vk.core.compose.semantics

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics

internal fun Modifier.applyConfiguration(configuration: SemanticsConfiguration?): Modifier {
    if (configuration == null) return this

    // Merge also merges descendants' semantics, ClearAndSet replaces them, and None adds
    // properties only.
    val configuredModifier = when (configuration.mode) {
        SemanticsConfiguration.Mode.Merge -> Modifier.semantics(mergeDescendants = true, properties = configuration)
        SemanticsConfiguration.Mode.ClearAndSet -> Modifier.clearAndSetSemantics(configuration)
        SemanticsConfiguration.Mode.None -> Modifier.semantics(properties = configuration)
    }

    // High puts the semantics modifier ahead of the existing chain, and Low appends it after.
    return when (configuration.priority) {
        SemanticsConfiguration.Priority.High -> configuredModifier.then(this)
        SemanticsConfiguration.Priority.Low -> then(configuredModifier)
    }
}
