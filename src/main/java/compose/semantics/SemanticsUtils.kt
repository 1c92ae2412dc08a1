/*
 * Fills collection and collection-item info on a NodeInfo from Compose semantics nodes. An
 * explicit CollectionInfo or CollectionItemInfo property on the node is converted and copied over.
 * Otherwise, under a node carrying the s() property, the children flagged with t() are treated as
 * the items. areNonOverlapping compares how those items spread horizontally and vertically, and
 * its answer decides which index or count argument receives the item count.
 */
package compose.semantics

import accessibility.NodeInfo
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.CollectionItemInfo
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import geometry.Offset
import kotlin.math.abs

// Sums the per-axis distances between neighbouring nodes and reports whether the
// horizontal spread exceeds the vertical one.
internal fun areNonOverlapping(nodes: List<SemanticsNode>): Boolean {
    // With zero or one node there is no spread to compare, so the result is true.
    if (nodes.size < 2) {
        return true
    }
    // Example: nodes whose f().e() points are (0,0), (10,2) and (20,3) give deltas (10,2) and
    // (10,1).
    val deltas = nodes.zipWithNext { previous, current ->
        Offset(
            abs(previous.f().e().x - current.f().e().x),
            abs(previous.f().e().y - current.f().e().y)
        )
    }
    // Continuing the example, the deltas sum to (20,3), and 3 < 20 returns true; equal sums return
    // false.
    val (deltaX, deltaY) =
        if (deltas.size == 1) deltas.first() else deltas.reduce { acc, offset -> acc + offset }
    return deltaY < deltaX
}

internal fun hasScrollAction(node: SemanticsNode): Boolean =
    node.h().getOrNull(SemanticsProperties.CollectionInfo) != null ||
            node.h().getOrNull(SemanticsProperties.s()) != null

/**
 * True when either b() or a() is negative; setCollectionItemInfo then skips the derived item info.
 */
internal fun hasNegativeBounds(rangeInfo: CollectionInfo): Boolean =
    rangeInfo.b() < 0 || rangeInfo.a() < 0

internal fun setCollectionInfo(node: SemanticsNode, info: NodeInfo) {
    val rangeInfo = node.h().getOrNull(SemanticsProperties.CollectionInfo)
    // Explicit info wins, and the early return skips deriving it from selected children.
    if (rangeInfo != null) {
        info.setRangeInfo(rangeInfo.toRangeInfo())
        return
    }
    // Only a node carrying the s() property contributes children; otherwise the list is empty and
    // no range info is set.
    val selectedChildren =
        if (node.h().getOrNull(SemanticsProperties.s()) != null) {
            node.o().filter { it.h().c(SemanticsProperties.t()) }
        } else {
            emptyList()
        }
    if (selectedChildren.isNotEmpty()) {
        val noOverlaps = areNonOverlapping(selectedChildren)
        // Example: three selected children spread horizontally give (1, 3, false, 0); spread
        // vertically they give (3, 1, false, 0).
        info.setRangeInfo(
            NodeInfo.RangeInfo.of(
                if (noOverlaps) 1 else selectedChildren.size,
                if (noOverlaps) selectedChildren.size else 1,
                false,
                0
            )
        )
    }
}

internal fun setCollectionItemInfo(node: SemanticsNode, info: NodeInfo) {
    val itemInfo = node.h().getOrNull(SemanticsProperties.CollectionItemInfo)
    // There is no early return here, so the derived info below can also be set after this one when
    // the parent qualifies.
    if (itemInfo != null) {
        info.setCollectionItemInfo(itemInfo.toScrollAxisRangeInfo(node))
    }

    // Derived info needs a parent with s(), no negative CollectionInfo on that parent, and t() set
    // on this node.
    val parent = node.m() ?: return
    if (parent.h().getOrNull(SemanticsProperties.s()) == null) {
        return
    }
    val parentInfo = parent.h().getOrNull(SemanticsProperties.CollectionInfo)
    if (parentInfo != null && hasNegativeBounds(parentInfo)) {
        return
    }
    if (!node.h().c(SemanticsProperties.t())) {
        return
    }

    val selectedElements = parent.o().filter { element ->
        element.h().c(SemanticsProperties.t())
    }
    if (selectedElements.isNotEmpty()) {
        val noOverlaps = areNonOverlapping(selectedElements)
        // Counts the selected siblings whose k().h0() is smaller than this node's. Example:
        // siblings at 5, 12 and 30 give index 1 for the node at 12.
        val rowCollectionItemIndex = selectedElements.count { element ->
            element.k().h0() < node.k().h0()
        }
        // When the spread is horizontal the index goes in the third argument, otherwise in the
        // first. The last argument reads t() with a default of false.
        val collectionItemInfo = NodeInfo.CollectionItemInfo.of(
            if (noOverlaps) 0 else rowCollectionItemIndex,
            1,
            if (noOverlaps) rowCollectionItemIndex else 0,
            1,
            false,
            node.h().g(SemanticsProperties.t()) { false }
        )
        if (collectionItemInfo != null) {
            info.setCollectionItemInfo(collectionItemInfo)
        }
    }
}

/**
 * Passes b() first and a() second, matching how hasNegativeBounds reads the same pair.
 */
internal fun CollectionInfo.toRangeInfo() =
    NodeInfo.RangeInfo.of(
        b(),
        a(),
        false,
        0
    )

internal fun CollectionItemInfo.toScrollAxisRangeInfo(node: SemanticsNode) =
    NodeInfo.CollectionItemInfo.of(
        c(),
        d(),
        a(),
        b(),
        false,
        node.h().g(SemanticsProperties.t()) { false }
    )
