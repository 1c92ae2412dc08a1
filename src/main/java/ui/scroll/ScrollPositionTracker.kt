/*
 * Reports the adapter position of the view a SnapHelper would snap to, acting as a RecyclerView
 * scroll listener. Every onScrolled callback recomputes that position and calls the listener only
 * when it differs from the previous one.
 */
package ui.scroll

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

class ScrollPositionTracker internal constructor(
    private val snapHelper: SnapHelper,
    private var listener: OnPositionChangedListener?
) : RecyclerView.OnScrollListener() {

    /**
     * Starting at -1 means a first result of -1 is not reported, while a later change from a real
     * position to -1 is.
     */
    private var lastPosition: Int = -1

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        dispatchPosition(recyclerView)
    }

    // Returns -1 when there is no layout manager or no snapped view.
    fun findSnappedPosition(
        helper: SnapHelper,
        view: RecyclerView
    ): Int {
        val manager = view.layoutManager ?: return -1
        val snapView = helper.findSnapView(manager)
            ?: return -1
        return manager.getPosition(snapView)
    }

    private fun dispatchPosition(recyclerView: RecyclerView) {
        val snappedPosition = findSnappedPosition(snapHelper, recyclerView)
        if (lastPosition != snappedPosition) {
            listener?.onPositionChanged(snappedPosition)
            lastPosition = snappedPosition
        }
    }

    fun interface OnPositionChangedListener {
        fun onPositionChanged(position: Int)
    }
}
