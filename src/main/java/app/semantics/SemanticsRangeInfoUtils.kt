/*
 * Fills an info object with range or collection data read from node semantics, through j0 in
 * applyRangeInfo and k0 in applyCollectionItemInfo. A node with a() yields a range. A node with
 * v() instead counts its children flagged by w() along one axis when isEvenlySpaced holds and
 * along the other axis otherwise.
 */
@file:JvmName("SemanticsRangeInfoUtils")

package app.semantics

import androidx.compose.ui.semantics.b_2
import androidx.compose.ui.semantics.c_2
import androidx.compose.ui.semantics.m_2
import androidx.compose.ui.semantics.p_2
import androidx.compose.ui.semantics.s_2
import h2.o_2
import kotlin.math.abs
import l0.f_2
import l0.g_2

fun toRangeInfo(range: b_2): o_2.f_2 {
    return o_2.f_2.b(
        range.b(), range.a(),
        false,
        0
    )
}

fun toCollectionItemInfo(
    collectionInfo: c_2, node: p_2
): o_2.g_2 {
    return o_2.g_2.a(
        collectionInfo.c(),
        collectionInfo.d(),
        collectionInfo.a(),
        collectionInfo.b(),
        false,
        node.m().o(s_2.a_5.w()) { false }
    )
}

/**
 * A range is rejected when either of its two values is negative.
 */
fun isInvalidRange(range: b_2) = range.b() < 0 || range.a() < 0

fun isScrollable(node: p_2) =
    m_2.a(node.m(), s_2.a_5.a()) != null ||
        m_2.a(node.m(), s_2.a_5.v()) != null

/**
 * Sums the offsets between neighbouring siblings and compares the two components of the sum.
 *
 * Fewer than 2 siblings count as true.
 */
fun isEvenlySpaced(siblings: List<p_2>): Boolean {
    if (siblings.size < 2) return true
    var first = siblings.first()
    val mappedItems = siblings.drop(1).map { second ->
        val distanceX = abs(f_2.o(first.i().h()) - f_2.o(second.i().h()))
        val distanceY = abs(f_2.p(first.i().h()) - f_2.p(second.i().h()))
        // Because first is reassigned inside map, each offset is measured between neighbours
        // rather than against the first sibling; this relies on map running in list order.
        first = second
        f_2.d(g_2.a(distanceX, distanceY))
    }
    val differenceNode = mappedItems.reduce { a, b -> f_2.d(f_2.t(a.x(), b.x())) }.x()
    return f_2.f(differenceNode) < f_2.e(differenceNode)
}

fun applyRangeInfo(node: p_2, info: o_2) {
    m_2.a(node.m(), s_2.a_5.a())?.let {
        info.j0(toRangeInfo(it))
        // A range takes precedence, so no collection info is computed once it is set.
        return
    }

    if (m_2.a(node.m(), s_2.a_5.v()) != null) {
        val traversalChildren = node.s().filter { it.m().g(s_2.a_5.w()) }
        if (traversalChildren.isNotEmpty()) {
            val evenlySpaced = isEvenlySpaced(traversalChildren)
            // For example, three evenly spaced children give arguments 1 and 3; otherwise the
            // arguments are 3 and 1.
            val collectionInfo = o_2.f_2.b(
                if (evenlySpaced) 1 else traversalChildren.size,
                if (evenlySpaced) traversalChildren.size else 1,
                false,
                0
            )
            info.j0(collectionInfo)
        }
    }
}

fun applyCollectionItemInfo(node: p_2, info: o_2) {
    m_2.a(node.m(), s_2.a_5.b())?.let {
        info.k0(toCollectionItemInfo(it, node))
    }

    val parent = node.q() ?: return

    if (m_2.a(parent.m(), s_2.a_5.v()) != null) {
        // An invalid range on the parent stops here, before any item info is derived from the
        // siblings.
        m_2.a(parent.m(), s_2.a_5.a())?.let { if (isInvalidRange(it)) return }

        if (!node.m().g(s_2.a_5.w())) return

        // index counts the siblings whose p().j0() is smaller than the node's; for example, two
        // such siblings give index 2.
        var index = 0
        val traversalSiblings = parent
            .s()
            .filter { it.m().g(s_2.a_5.w()) }
            .onEach { if (it.p().j0() < node.p().j0()) index++ }

        if (traversalSiblings.isNotEmpty()) {
            val evenlySpaced = isEvenlySpaced(traversalSiblings)
            // With index 2 and even spacing, the arguments begin 0, 1, 2, 1; otherwise they begin
            // 2, 1, 0, 1, matching the counts from applyRangeInfo.
            val collectionItemInfo =
                o_2.g_2.a(
                    if (evenlySpaced) 0 else index,
                    1,
                    if (evenlySpaced) index else 0,
                    1,
                    false,
                    node.m().o(s_2.a_5.w()) { false }
                )
            collectionItemInfo?.let(info::k0)
        }
    }
}
