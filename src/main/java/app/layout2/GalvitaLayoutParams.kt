/*
 * Holds view position and corner state flags and maps a corner, given as left/top/right/bottom
 * booleans, to the matching flag.
 */
package app.layout2

data class GalvitaLayoutParams(
    val viewPosition: ViewPosition = ViewPosition(),
    val cornersState: CornersState = CornersState()
) {
    fun isCornerRounded(left: Boolean, top: Boolean, right: Boolean, bottom: Boolean): Boolean {
        // Branches are checked in order, so conflicting input such as all four true resolves to
        // left-top, and input naming no corner, such as all false, returns true.
        return when {
            (left && top) -> cornersState.roundLeftTop
            (right && top) -> cornersState.roundRightTop
            (right && bottom) -> cornersState.roundRightBottom
            (left && bottom) -> cornersState.roundLeftBottom
            else -> true
        }
    }

    fun isViewPositionRounded(left: Boolean, top: Boolean, right: Boolean, bottom: Boolean): Boolean {
        return when {
            (left && top) -> viewPosition.isLeftTop
            (right && top) -> viewPosition.isRightTop
            (right && bottom) -> viewPosition.isRightBottom
            (left && bottom) -> viewPosition.isLeftBottom
            else -> true
        }
    }
}
