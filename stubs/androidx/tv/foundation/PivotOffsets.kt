// Stands in for androidx.tv:tv-foundation, which no registry serves; hands on to Compose foundation's lazy lists.
package androidx.tv.foundation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.runtime.Immutable

/**
 * Where a focused item of a TV lazy list is brought to: the point at [childFraction] of the item
 * is placed at [parentFraction] of the list's viewport (0 = start, 1 = end).
 */
@Immutable
class PivotOffsets(
    val parentFraction: Float = 0.3f,
    val childFraction: Float = 0f,
) {
    init {
        require(parentFraction in 0f..1f) { "parentFraction must be in 0..1, was $parentFraction" }
        require(childFraction in 0f..1f) { "childFraction must be in 0..1, was $childFraction" }
    }

    override fun equals(other: Any?): Boolean =
        other is PivotOffsets && other.parentFraction == parentFraction && other.childFraction == childFraction

    override fun hashCode(): Int = 31 * parentFraction.hashCode() + childFraction.hashCode()

    override fun toString(): String = "PivotOffsets(parentFraction=$parentFraction, childFraction=$childFraction)"
}

/** The scroll that a lazy list makes to bring a child into view, placed by these offsets. */
@OptIn(ExperimentalFoundationApi::class)
internal fun PivotOffsets.toBringIntoViewSpec(): BringIntoViewSpec = object : BringIntoViewSpec {
    override fun calculateScrollDistance(offset: Float, size: Float, containerSize: Float): Float {
        // Distance from where the child starts now to where it should start.
        val target = parentFraction * containerSize - childFraction * size
        return offset - target
    }
}
