// Stands in for the smooth-scroll settings of BaseGridView in androidx.leanback:leanback-grid
// (setSmoothScrollSpeedFactor, setSmoothScrollMaxPendingMoves), which no registry serves; the
// served androidx.leanback:leanback 1.0.0 grid lacks them.
package androidx.leanback.widget

/** leanback 1.0.0 scrolls its grids at one fixed speed: the factor changes nothing there. */
@Suppress("UNUSED_PARAMETER")
fun BaseGridView.setSmoothScrollSpeedFactor(factor: Float) = Unit

/** How many key moves may wait while the grid scrolls smoothly (leanback's own default is 10). */
fun BaseGridView.setSmoothScrollMaxPendingMoves(moves: Int) {
    (layoutManager as? GridLayoutManager)?.mMaxPendingMoves = moves
}
