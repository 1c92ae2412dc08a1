/*
 * Turns touch and hover events into a reaction selection for the popup. A first hit on a reaction
 * does not select it at once: a PendingSelect is posted on the main looper after the tap timeout,
 * and moves before it fires only retarget it. skipNextSelect bypasses that delay for one
 * selection. A tap hit goes through selectReaction, which starts the selection close sequence and
 * locks the fallback handler, while misses or disabled input are passed to the fallback's
 * quick-tap dismissal.
 */
package com.vk.reactions

import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.vk.dto.reactions.ReactionMeta

/**
 * Closed state machine for the reactions popup touch. Encapsulates the
 * rules that decide whether a touch is a tap or a drag-select, starts the
 * pending-select timer, and performs selection.
 */
class ReactionsTouchHandler(
    private val popupView: ReactionsPopupView,
    private val launcher: ReactionLauncher,
    private val fallback: ReactionsTouchHandler2,
    private val reactionsController: ReactionsController
) {

    /**
     * The system tap timeout, in ms, used as the delay before a hovered reaction becomes selected.
     */
    private val tapTimeout = ViewConfiguration.getTapTimeout().toLong()
    private val handler = Handler(Looper.getMainLooper())
    private var pendingSelect: PendingSelect? = null
    /**
     * When set, the next hit is selected immediately instead of waiting, and the flag is then
     * cleared.
     */
    private var skipNextSelect = false
    private var enabled = true

    /**
     * True when no selection exists and none is forced to happen immediately.
     */
    val isSelectionIdle: Boolean
        get() = !skipNextSelect && popupView.selectedPosition < 0

    fun onTouchEvent(event: MotionEvent) {
        if (enabled) {
            updateSelectedReaction(event.rawX, event.rawY)
        } else {
            // While disabled, any touch drops both the pending and the current selection.
            clearSelection()
        }
    }

    fun onHoverMove(x: Float, y: Float) {
        // Unlike onTouchEvent, a disabled hover move leaves the current selection unchanged.
        if (!enabled) return
        updateSelectedReaction(x, y)
    }

    fun onHoverEnter(event: MotionEvent) {
        // A miss (negative position) schedules nothing.
        val position = popupView.getIntersectedPosition(event.rawX, event.rawY)
        if (position >= 0) {
            schedulePendingSelect(position)
        }
    }

    /**
     * Selects the reaction under the given point, or delegates to the fallback
     * when selection is disabled or no reaction is hit.
     */
    fun onTouchHit(x: Float, y: Float): Boolean {
        val position = popupView.getIntersectedPosition(x, y)
        // A hit is ignored while disabled, so the fallback decides the outcome and its result is
        // returned.
        return if (enabled && position >= 0) {
            selectReaction(position)
        } else {
            fallback.dismissOnQuickTap()
        }
    }

    fun selectReaction(position: Int): Boolean {
        // Set before the reaction lookup, so the position stays selected even when no metadata is
        // found.
        popupView.selectedPosition = position
        val handled: Boolean
        val reactionMeta = popupView.getReaction(position)
        if (reactionMeta != null) {
            reactionsController.selectAtPosition(position)
            launcher.showReactionInfo(popupView.context, reactionMeta)
            fallback.clearState()
            fallback.setLocked(true)
            // Any queued delayed select is dropped so that it cannot overwrite the committed
            // choice later.
            cancelPendingSelect()
            handled = true
        } else {
            handled = fallback.dismissOnQuickTap()
            fallback.setLocked(true)
        }
        return handled
    }

    fun cancelPendingSelect() {
        pendingSelect?.let {
            handler.removeCallbacks(it)
        }
        pendingSelect = null
    }

    fun clearSelection() {
        cancelPendingSelect()
        popupView.selectedPosition = -1
    }

    fun schedulePendingSelect(position: Int) {
        cancelPendingSelect()
        val action = PendingSelect(position)
        // Posted on the main looper, so it runs on the UI thread even if scheduled elsewhere.
        handler.postDelayed(action, tapTimeout)
        pendingSelect = action
    }

    fun setEnabled(value: Boolean) {
        enabled = value
    }

    fun setSkipNextSelect(value: Boolean) {
        skipNextSelect = value
    }

    fun updateSelectedReaction(x: Float, y: Float) {
        val position = popupView.getIntersectedPosition(x, y)
        val pending = pendingSelect
        val selected = popupView.selectedPosition
        // Branch order matters: the first case handles no pending select and no selection, and the
        // second then only sees an existing selection, which follows the finger directly.
        when {
            pending == null && selected < 0 && position >= 0 -> {
                if (skipNextSelect) {
                    popupView.selectedPosition = position
                    skipNextSelect = false
                } else {
                    schedulePendingSelect(position)
                }
            }
            pending == null && position >= 0 -> popupView.selectedPosition = position
            // A pending select is retargeted without restarting its timer, so after hovering A
            // then B within the timeout, B is selected once the original delay ends.
            pending != null && position >= 0 -> {
                if (skipNextSelect) {
                    cancelPendingSelect()
                    popupView.selectedPosition = position
                    skipNextSelect = false
                } else {
                    pendingSelect?.position = position
                }
            }
            // Reached for any miss, whether or not a select is pending.
            position < 0 -> clearSelection()
        }
    }

    inner class PendingSelect(var position: Int) : Runnable {
        override fun run() {
            popupView.selectedPosition = position
            pendingSelect = null
            // Once a delayed selection commits, the fallback's scrolling is turned off.
            fallback.setScrollEnabled(false)
        }
    }
}
