/*
 * Decorates a RecyclerView ItemAnimator. Every timing, listener and animate call goes to the
 * wrapped animator. runPendingAnimations also asks that animator to call onAnimationFinished once
 * its animations finish.
 */
package androidx.recyclerview.widget

/**
 * Wraps another ItemAnimator and forwards every overridden call to it unchanged.
 */
class FinishNotifyingItemAnimator(
    val animator: RecyclerView.ItemAnimator,
    var onAnimationFinished: () -> Unit
) : RecyclerView.ItemAnimator() {
    /**
     * Alias of setListener; both end up at the wrapped animator's setListener.
     */
    internal fun forwardListener(listener: RecyclerView.ItemAnimator.ItemAnimatorListener) =
        animator.setListener(listener)

    /**
     * Reports the wrapped animator's state, because this wrapper keeps no running state of its
     * own.
     */
    override fun isRunning(): Boolean = animator.isRunning()

    /**
     * Durations live only in the wrapped animator; the duration fields this wrapper inherits stay
     * at their defaults.
     */
    override fun setAddDuration(duration: Long) {
        animator.setAddDuration(duration)
    }

    override fun getAddDuration(): Long = animator.getAddDuration()

    /**
     * Routed through forwardListener, so setListener and forwardListener always behave the same.
     */
    @Suppress("EXPOSED_PARAMETER_TYPE")
    override fun setListener(listener: RecyclerView.ItemAnimator.ItemAnimatorListener) = forwardListener(listener)

    override fun endAnimation(item: RecyclerView.ViewHolder) = animator.endAnimation(item)

    /**
     * The animate methods return the wrapped animator's answer, so RecyclerView's choice to call
     * runPendingAnimations follows the inner animator.
     */
    override fun animateAppearance(
        viewHolder: RecyclerView.ViewHolder,
        preLayoutInfo: RecyclerView.ItemAnimator.ItemHolderInfo?,
        postLayoutInfo: RecyclerView.ItemAnimator.ItemHolderInfo
    ) = animator.animateAppearance(viewHolder, preLayoutInfo, postLayoutInfo)

    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder,
        newHolder: RecyclerView.ViewHolder,
        preLayoutInfo: RecyclerView.ItemAnimator.ItemHolderInfo,
        postLayoutInfo: RecyclerView.ItemAnimator.ItemHolderInfo
    ) = animator.animateChange(oldHolder, newHolder, preLayoutInfo, postLayoutInfo)

    override fun animateDisappearance(
        viewHolder: RecyclerView.ViewHolder,
        preLayoutInfo: RecyclerView.ItemAnimator.ItemHolderInfo,
        postLayoutInfo: RecyclerView.ItemAnimator.ItemHolderInfo?
    ) = animator.animateDisappearance(viewHolder, preLayoutInfo, postLayoutInfo)

    override fun animatePersistence(
        viewHolder: RecyclerView.ViewHolder,
        preLayoutInfo: RecyclerView.ItemAnimator.ItemHolderInfo,
        postLayoutInfo: RecyclerView.ItemAnimator.ItemHolderInfo
    ) = animator.animatePersistence(viewHolder, preLayoutInfo, postLayoutInfo)

    override fun endAnimations() = animator.endAnimations()

    override fun setChangeDuration(duration: Long) {
        animator.setChangeDuration(duration)
    }

    override fun getChangeDuration(): Long = animator.getChangeDuration()

    override fun setRemoveDuration(duration: Long) {
        animator.setRemoveDuration(duration)
    }

    override fun getRemoveDuration(): Long = animator.getRemoveDuration()

    override fun setMoveDuration(duration: Long) {
        animator.setMoveDuration(duration)
    }

    override fun getMoveDuration(): Long = animator.getMoveDuration()

    /**
     * Forwards first, then hands isRunning a lambda that reads onAnimationFinished when it runs;
     * since the property is var, a later reassignment is the one invoked.
     */
    override fun runPendingAnimations() {
        // Forwarding first lets the inner animator start its pending work, so the isRunning check
        // below already sees those animations.
        animator.runPendingAnimations()
        // ItemAnimator.isRunning with a listener calls it at once when the inner animator is idle,
        // and otherwise queues it until all its animations finish. Each call made while animations
        // run queues one more callback.
        animator.isRunning { onAnimationFinished.invoke() }
    }
}
