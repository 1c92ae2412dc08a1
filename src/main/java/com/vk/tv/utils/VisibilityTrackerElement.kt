/*
 * Wraps the visibility threshold and change callback as a Compose modifier element. Compose calls
 * create once for a new VisibilityTrackerNode, and calls update to push both values into the
 * existing node when a new element is not equal to the old one.
 */
package com.vk.tv.utils

import androidx.compose.ui.node.ModifierNodeElement

private class VisibilityTrackerElement(
    val thresholdPercentage: Float,
    val onVisibilityChanged: (FocusEvent) -> Unit
) : ModifierNodeElement<VisibilityTrackerNode>() {

    override fun create(): VisibilityTrackerNode {
        return VisibilityTrackerNode(thresholdPercentage, onVisibilityChanged)
    }

    /**
     * Pushes both values into the existing node, so its state is kept rather than rebuilt.
     */
    override fun update(node: VisibilityTrackerNode) {
        node.setThreshold(thresholdPercentage)
        node.setOnVisibilityChanged(onVisibilityChanged)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VisibilityTrackerElement) return false

        if (thresholdPercentage != other.thresholdPercentage) return false
        // Lambdas usually compare by identity, so a new lambda instance makes the elements unequal
        // and triggers update.
        if (onVisibilityChanged != other.onVisibilityChanged) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same two fields as equals, so equal elements always hash alike.
        var result = thresholdPercentage.hashCode()
        result = 31 * result + onVisibilityChanged.hashCode()
        return result
    }
}
