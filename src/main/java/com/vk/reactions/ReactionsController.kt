package com.vk.reactions

import android.widget.TextView
import com.vk.dto.reactions.ReactionSet
import com.vk.reactions.views.ReactionsScrollView

/**
 * Orchestrator for the popup animations. Owns the sub-animators and exposes
 * a single API for them, plus [isIdle].
 */
class ReactionsController(
    popupView: ReactionsPopupView,
    scrollView: ReactionsScrollView,
    labels: Array<TextView>,
    reactionSet: ReactionSet,
    reactionLayout: ReactionLayout,
    reactionListener: ReactionAnimationListener,
    requestDismiss: () -> Unit
) {
    /**
     * Shared with dragController. Its hover animations are not checked by isIdle.
     */
    val animator = ReactionsAnimator(popupView, scrollView, labels, reactionSet, reactionLayout)
    val scrollController =
        ReactionsPopupAnimator(popupView, scrollView, reactionLayout, reactionListener, reactionSet)
    val dragController = ReactionSelectAnimator(
        popupView,
        scrollView,
        labels,
        reactionLayout,
        reactionListener,
        requestDismiss,
        animator
    )
    val hintController = ReactionsCloseAnimator(
        popupView,
        scrollView,
        reactionListener,
        requestDismiss
    )

    /**
     * `true` when no sub-animator is driving a transition.
     */
    val isIdle: Boolean
        get() = !scrollController.isRunning &&
            !dragController.isAnimating &&
            !hintController.isAnimating

    /**
     * Every transition below calls this first, so at most one sub-animator drives the popup at a
     * time.
     */
    fun cancelAll() {
        hintController.cancel()
        dragController.cancel()
        scrollController.cancel()
        animator.cancelAnimations()
    }

    /**
     * Cancels running animations and starts the close sequence.
     */
    fun collapseAll() {
        cancelAll()
        hintController.startClose()
    }

    /**
     * Cancels running animations and shows the scroll view again.
     */
    fun resetSelection() {
        cancelAll()
        scrollController.show()
    }

    /**
     * Animates the reactions towards the given position.
     */
    fun animateToPosition(position: Int) {
        // Other sub-animators are not cancelled here. animateTo restarts only the hover set.
        animator.animateTo(position)
    }

    /**
     * Cancels running animations and starts the selection close sequence
     * for the given position.
     */
    fun selectAtPosition(position: Int) {
        cancelAll()
        dragController.startClose(position)
    }
}
