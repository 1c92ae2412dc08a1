/*
 * Turns touch events on a RecyclerView into taps, long presses, preview gestures and
 * drag-to-select ranges, and reports each outcome through abstract and open callbacks.
 * onInterceptTouchEvent handles each down: it stores a copy of the event and schedules the
 * pressed-state and long-press runnables on the handler. An up within touch slop becomes a tap
 * that is dispatched 16 ms later. When the long-press runnable fires, beginLongPress opens a
 * preview, runs a tap-rect action, anchors a selection or clicks; once longPressed is set, moves
 * are intercepted and onTouchEvent grows or shrinks the range or forwards preview drags.
 * resetTouchState must run between gestures to recycle the stored event and clear anchor state.
 */
package app.selection

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.extensions.isDown
import com.vk.core.extensions.isMove
import com.vk.core.extensions.isSinglePointerUp
import com.vk.core.extensions.isUpOrCancel
import com.vk.core.extensions.performHaptic
import kotlin.math.floor
import kotlin.math.sqrt

/**
 * Implements tap, long-press, and multi-selection logic to [RecyclerView]
 */
abstract class SelectionTouchHandler<P : Previewable>(
        protected val recyclerView: RecyclerView,
        private val handler: Handler = Handler(Looper.getMainLooper())
) : RecyclerView.OnItemTouchListener {
    private val touchSlop: Int
    private val longPressTimeout: Long
    private val tapTimeout: Long
    /**
     * Posted at downTime + longPressTimeout and removed by resetTouchState, so it fires only if
     * the finger stays down without a reset in between.
     */
    private val longPressRunnable: Runnable = Runnable { beginLongPress() }
    private val pressedStateRunnable: Runnable = Runnable { showPressedState() }
    /**
     * Adapter positions currently selected; the set rejects duplicates, so add returning false
     * tells the tap path that the position was already selected.
     */
    private val selectedPositions: MutableSet<Int> = LinkedHashSet()
    /**
     * Shared scratch rect handed to getSelectionRect, getPreviewRect and getGlobalVisibleRect;
     * each call may overwrite it, so a returned rect is only valid until the next such call.
     */
    private val visibleRect: Rect = Rect()
    private var touchedHolder: RecyclerView.ViewHolder? = null
    /**
     * Copy of the down event made with MotionEvent.obtain; it is recycled in resetTouchState.
     * While it is null, the distance and drag helpers return Float.MAX_VALUE.
     */
    private var downEvent: MotionEvent? = null
    private var longPressed = false
    /**
     * anchorPosition is the row where a long-press selection started and lastPosition the row last
     * handled while dragging; both are null when no drag selection is active.
     */
    private var anchorPosition: Int? = null
    private var lastPosition: Int? = null
    /**
     * Starts true, so the first up or cancel reports onSelectionEnd even if nothing changed;
     * afterwards only a drag onto a new row sets it again, tap toggles do not.
     */
    private var selectionChangePending = true
    private var hapticEnabled = true
    private val windowLocation = intArrayOf(0, 0)
    /**
     * True while a delayed tap is being dispatched, or while a child has disallowed interception;
     * onInterceptTouchEvent resets state and ignores every event meanwhile.
     */
    private var tapPending = false
    /**
     * Last vertical dy reported by the scroll listener; isScrolling uses its sign as the scroll
     * direction.
     */
    private var scrollDelta = 0
    /**
     * Non-null only while a preview is open.
     */
    private var previewHolder: P? = null

    init {
        val configuration = ViewConfiguration.get(recyclerView.context)
        touchSlop = configuration.scaledTouchSlop
        longPressTimeout = ViewConfiguration.getLongPressTimeout().toLong()
        tapTimeout = ViewConfiguration.getTapTimeout().toLong()
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                scrollDelta = dy
            }
        })
    }

    /**
     * Receives the number of positions already selected, so an implementation can also decide by
     * count.
     */
    protected abstract fun canSelectPosition(position: Int, selected: Int): Boolean

    /**
     * item is null when a row in a dragged range has no bound ViewHolder.
     */
    protected abstract fun onItemSelected(position: Int, item: P?)

    protected abstract fun onItemDeselected(position: Int, item: P)

    protected abstract fun onItemTapped(item: P)

    protected open fun onSelectionEnd(totalSelected: Int) {}

    protected open fun onItemClicked(item: P) {}

    protected open fun onPreviewTapped(item: P) {}

    protected open fun onPreviewOpened(item: P) {}

    protected open fun onPreviewCancelled() {}

    /**
     * Called if event was moved while a preview is open.
     */
    protected open fun onDragMove(event: MotionEvent) {}

    /**
     * Called if event was moved up while a preview is open.
     *
     * @return true if event consumed.
     */
    protected open fun onPreviewDrag(holder: P, rawDragY: Float): Boolean = false

    protected open fun onTouchUp(event: MotionEvent) {}

    /**
     * Fills the shared visibleRect; see the note on that field.
     */
    protected fun getPreviewBounds(holder: PreviewItem): Rect {
        return holder.getPreviewRect(visibleRect)
    }

    /**
     * Runs tapTimeout after the down, or just before a tap is dispatched; it also moves the ripple
     * hotspot to the down event's coordinates.
     */
    private fun showPressedState() {
        val vh = touchedHolder ?: return
        val ev = downEvent ?: return
        vh.itemView.isPressed = true
        vh.itemView.drawableHotspotChanged(ev.x, ev.y)
    }

    /**
     * Notifies only when a preview is open, so repeated calls do nothing more.
     */
    private fun cancelPreview() {
        if (previewHolder != null) {
            onPreviewCancelled()
            previewHolder = null
        }
    }

    /**
     * Gets events only after onInterceptTouchEvent returned true, which happens after a long press
     * followed by a move beyond touch slop.
     */
    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        val holder = findHolderAt(rv, e)
        val adapterIndex = if (holder != null) getPosition(holder) else null
        if (isMove(e)) {
            if (getTouchDistance(e) > touchSlop && !longPressed) {
                resetTouchState()
                return
            }
            // getDragDeltaY is positive when the finger is above the down point: down at rawY 800
            // and now at 760 gives 40. If onPreviewDrag consumes it, the preview is dropped
            // without onPreviewCancelled.
            if (getDragDeltaY(e) > 0f && previewHolder != null) {
                if (onPreviewDrag(previewHolder!!, getDragDeltaY(e))) {
                    previewHolder = null
                    resetTouchState()
                }
                return
            }
            // No range change when the finger is off a Selectable row, still on the last handled
            // row, or no anchor exists; then the list autoscrolls near its edges, or the move goes
            // to the open preview.
            if (adapterIndex == null
                    || holder !is Selectable
                    || lastPosition == adapterIndex
                    || lastPosition == null || anchorPosition == null) {
                if (previewHolder == null) {
                    autoScrollIfNeeded(e)
                } else {
                    onDragMove(e)
                }
                return
            }

            selectionChangePending = true
            val holderAdapterIndex = getPosition(holder)
            // Moving onto an unselected selectable row selects from the anchor to it; moving onto
            // a selected row deselects from the last row to it. With anchor 3, dragging to 6
            // selects 4..6; going back to 4 then removes 5 and 6.
            if (canSelectPosition(holderAdapterIndex, selectedPositions.size) && !selectedPositions.contains(adapterIndex)) {
                selectRangeFromAnchor(holder)
            } else if (selectedPositions.contains(adapterIndex)) {
                deselectRangeToAnchor(holder)
            }
            lastPosition = adapterIndex
        } else if (isUpOrCancel(e)) {
            onTouchUp(e)
            resetTouchState()
            cancelPreview()
            finishSelection()
        }
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, event: MotionEvent): Boolean {
        val view = findHolderAt(rv, event)
        // Any event off a Previewable holder, or while a tap is pending, clears the gesture and is
        // passed through.
        if (view == null || !isSelectableHolder(view) || tapPending) {
            cancelPreview()
            cancelPressed()
            resetTouchState()
            return false
        }
        when {
            isDown(event) -> {
                // Ignore touches while the list is still scrolling
                if (isScrolling()) {
                    return false // don't intercept
                }
                cancelPreview()
                resetTouchState()
                touchedHolder = view
                downEvent = MotionEvent.obtain(event)
                // postAtTime uses the uptime clock, the same base as downTime, so the delays count
                // from the actual touch.
                handler.postAtTime(longPressRunnable, event.downTime + longPressTimeout)
                handler.postAtTime(pressedStateRunnable, event.downTime + tapTimeout)
            }
            isUpOrCancel(event) -> {
                // A tap needs a single-pointer up, no long press, movement below touch slop and a
                // list that is not scrolling.
                if (isSinglePointerUp(event) && !longPressed && getTouchDistance(event) < touchSlop && !isScrolling()) {
                    tapPending = true
                    handler.post { showPressedState() }
                    handler.postDelayed({
                        view.itemView.rootView.getLocationOnScreen(windowLocation)
                        // touch position relative to the root view
                        val x = (if (downEvent != null) downEvent!!.rawX else event.rawX).toInt() - windowLocation.get(0)
                        val y = (if (downEvent != null) downEvent!!.rawY else event.rawY).toInt() - windowLocation.get(1)
                        // A tap inside the selection bounds selects, or deselects a selected item;
                        // anywhere else it is an ordinary tap.
                        if (view is Selectable && getSelectionBounds(view).contains(x, y)) {
                            val tappedPosition = getPosition(view)
                            // add returns false for an already selected position, which turns the
                            // tap into a toggle.
                            if (selectedPositions.add(tappedPosition)) {
                                onItemSelected(tappedPosition, view as P?)
                            } else {
                                selectedPositions.remove(tappedPosition)
                                onItemDeselected(tappedPosition, view as P)
                            }
                        } else {
                            onItemTapped(view as P)
                        }
                        cancelPressed()
                        resetTouchState()
                        tapPending = false
                    }, 16)
                } else {
                    cancelPressed()
                    resetTouchState()
                }
                cancelPreview()
                return false
            }
            isMove(event) -> {
                // Moves within slop keep the gesture alive; beyond slop, a long-pressed gesture is
                // intercepted and any other gesture is dropped so the list can scroll.
                if (getTouchDistance(event) <= touchSlop) {
                    return false
                }
                if (longPressed) {
                    return true
                } else {
                    cancelPressed()
                    resetTouchState()
                }
            }
        }
        return false
    }

    /**
     * The flag mirrors the request, so while a child disallows interception every later event is
     * ignored, and any pending long press is cancelled.
     */
    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        tapPending = disallowIntercept
        handler.removeCallbacks(longPressRunnable)
        resetTouchState()
    }

    protected open fun scrollRecyclerBy(dx: Int, dy: Int) {
        recyclerView.scrollBy(dx, dy)
    }

    /**
     * Only checks for Previewable, not Selectable.
     */
    protected fun isSelectableHolder(rawHolder: RecyclerView.ViewHolder): Boolean {
        return rawHolder is Previewable
    }

    protected fun isPreviewableHolder(rawHolder: RecyclerView.ViewHolder): Boolean {
        return rawHolder is Previewable && rawHolder.canPreview()
    }

    protected fun getSelectionBounds(previewHolder: Selectable): Rect {
        return previewHolder.getSelectionRect(visibleRect)
    }

    /**
     * adapterPosition is RecyclerView.NO_POSITION (-1) for a holder that is being removed or not
     * yet laid out.
     */
    protected open fun getPosition(holder: RecyclerView.ViewHolder): Int {
        return holder.adapterPosition
    }

    private fun canScrollDown(): Boolean {
        return recyclerView.canScrollVertically(1)
    }

    /**
     * Also needs the first visible item to be other than position 0; with a layout manager that is
     * not a LinearLayoutManager, the null result differs from 0, so only canScrollVertically
     * decides.
     */
    private fun canScrollUp(): Boolean {
        var result = false
        if (recyclerView.canScrollVertically(-1)) {
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
            if ((layoutManager?.findFirstVisibleItemPosition()) != 0) {
                result = true
            }
        }
        return result
    }

    /**
     * Leaves previewHolder and the selection untouched; it re-enables long click, which the
     * tap-rect path turns off.
     */
    private fun resetTouchState() {
        longPressed = false
        anchorPosition = null
        lastPosition = null
        recyclerView.parent.requestDisallowInterceptTouchEvent(false)
        downEvent?.recycle()
        downEvent = null
        touchedHolder?.let {
            it.itemView.isPressed = false
            it.itemView.isLongClickable = true
        }
        touchedHolder = null
        handler.removeCallbacks(longPressRunnable)
    }

    private fun cancelPressed() {
        handler.removeCallbacks(pressedStateRunnable)
        touchedHolder?.itemView?.isPressed = false
    }

    /**
     * Euclidean distance in raw pixels from the down point: dx 3 and dy 4 give 5. Without a down
     * event the result is Float.MAX_VALUE, so it always counts as beyond slop.
     */
    protected fun getTouchDistance(event: MotionEvent): Float {
        var value = Float.MAX_VALUE
        if ((downRawX != Float.MAX_VALUE) && (downRawY != Float.MAX_VALUE)) {
            val diffX = downRawX - event.rawX
            val diffY = downRawY - event.rawY
            value = sqrt((diffX * diffX + diffY * diffY).toDouble()).toFloat()
        }
        return value
    }

    private val downRawX: Float get() = downEvent?.rawX ?: Float.MAX_VALUE
    private val downRawY: Float get() = downEvent?.rawY ?: Float.MAX_VALUE

    protected fun getDragDeltaY(event: MotionEvent): Float {
        return if ((downRawY != Float.MAX_VALUE)) (downRawY - event.rawY) else Float.MAX_VALUE
    }

    /**
     * Event x and y are relative to the RecyclerView, which is what findChildViewUnder expects.
     */
    private fun findHolderAt(rv: RecyclerView, event: MotionEvent): RecyclerView.ViewHolder? {
        val child = rv.findChildViewUnder(event.x, event.y)
        return child?.let { rv.findContainingViewHolder(it) }
    }

    private fun finishSelection() {
        if (selectionChangePending) {
            selectionChangePending = false
            onSelectionEnd(selectedPositions.size)
        }
    }

    /**
     * Rounds down: 20 dp at density 2.625 is 52.5, giving 52 px.
     */
    private fun dpToPx(dp: Int): Int {
        return floor(dp * recyclerView.context.resources.displayMetrics.density).toInt()
    }

    /**
     * A non-idle list counts as scrolling only while it can still move in the last direction, so a
     * fling stopped at an edge lets a new down through; a dy of 0 counts as scrolling.
     */
    private fun isScrolling(): Boolean {
        return if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            false
        } else when {
            scrollDelta < 0 -> {
                canScrollUp()
            }
            scrollDelta > 0 -> {
                canScrollDown()
            }
            else -> true
        }
    }

    /**
     * Selects each position between the anchor and the holder, both ends included, that is not yet
     * selected and passes canSelectPosition; the count passed in grows as positions are added.
     */
    private fun selectRangeFromAnchor(holder: RecyclerView.ViewHolder) {
        val from = anchorPosition!!
        val to = getPosition(holder)
        for (i in minOf(from, to)..maxOf(from, to)) {
            val vh = recyclerView.findViewHolderForAdapterPosition(i)
            if (!selectedPositions.contains(i) && canSelectPosition(i, selectedPositions.size)) {
                selectedPositions.add(i)
                onItemSelected(i, (vh as? Previewable) as P?)
            }
        }
    }

    /**
     * Runs from the handler; it stops if the gesture was reset or the holder under the down point
     * can no longer preview. check throws IllegalStateException if a preview is already open.
     */
    private fun beginLongPress() {
        val event = downEvent ?: return

        val holder = findHolderAt(recyclerView, event)
        if (holder == null || !isPreviewableHolder(holder)) {
            return
        }
        check(previewHolder == null) { "Preview vh is not null!" }
        longPressed = true
        if (hapticEnabled) {
            performHaptic(holder.itemView)
        }
        handleLongPressItem(event, holder)
    }

    /**
     * Tried in order: open a preview, run a tap-rect action, anchor a selection, or fall back to
     * onItemClicked.
     */
    private fun handleLongPressItem(event: MotionEvent, holder: RecyclerView.ViewHolder) {
        @Suppress("UNCHECKED_CAST")
        val p = holder as P
        val rawX = event.rawX.toInt()
        val rawY = event.rawY.toInt()

        if (holder is PreviewItem && holder.hasPreview()) {
            val previewRect = getPreviewBounds(holder)
            if (previewRect.contains(rawX, rawY)) {
                onPreviewOpened(p)
                previewHolder = p
                return
            }
            // if item has preview, but call matches not in previewRect, other action is performed,
            // this allows to catch actions, which do not require preview.
        }

        // The tap-rect action runs only when the touch is inside some tap rect and outside every
        // excluded rect.
        if (holder is MultiRectPreviewable && holder.hasTapRects()
                && holder.getTapRects().any { it.contains(rawX, rawY) }
                && holder.getExcludedRects().none { it.contains(rawX, rawY) }
        ) {
            cancelPressed()
            holder.itemView.isLongClickable = false
            onPreviewTapped(p)
            return
        }

        if (holder is Selectable && canSelectPosition(getPosition(holder), selectedPositions.size)) {
            // Stops ancestors from stealing the following moves while the selection is dragged.
            recyclerView.parent.requestDisallowInterceptTouchEvent(true)
            val adapterPosition = getPosition(holder)
            anchorPosition = adapterPosition
            lastPosition = adapterPosition
            selectedPositions.add(anchorPosition!!)
            onItemSelected(anchorPosition!!, p)
            return
        }

        onItemClicked(p)
    }

    /**
     * Runs from lastPosition, not from the anchor, to the row under the finger.
     */
    private fun deselectRangeToAnchor(holder: RecyclerView.ViewHolder) {
        val from = lastPosition!!
        val to = getPosition(holder)
        for (i in minOf(from, to)..maxOf(from, to)) {
            val vh = recyclerView.findViewHolderForAdapterPosition(i)
            // Only positions with a bound Selectable holder are deselected, and the anchor and
            // the row under the finger are always kept.
            if (vh is Selectable && selectedPositions.contains(i)) {
                if ((anchorPosition != null && (i == anchorPosition)) || i == to) {
                    continue
                }
                selectedPositions.remove(i)
                onItemDeselected(i, vh as P)
            }
        }
    }

    private fun autoScrollIfNeeded(event: MotionEvent) {
        val rawY = event.rawY.toInt()

        // scroll when the touch is near the bottom or top edge
        recyclerView.getGlobalVisibleRect(visibleRect)
        val scrollDy: Int
        // Near the bottom edge: with bottom 1000, a 52 px margin and rawY 970, 1022 exceeds 1000,
        // so the list scrolls down by 22; each move event scrolls once.
        if (rawY + dpToPx(20) > visibleRect.bottom) {
            scrollDy = rawY + dpToPx(20) - visibleRect.bottom
            scrollRecyclerBy(0, scrollDy)
        } else if (rawY - dpToPx(20) < visibleRect.top) {
            scrollDy = rawY - dpToPx(20) - visibleRect.top
            scrollRecyclerBy(0, scrollDy)
        }
    }
}
