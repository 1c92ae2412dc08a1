package androidx.recyclerview.widget

/**
 * Wraps another ItemAnimator and forwards every overridden call to it unchanged.
 */
class i_2(
    val animator: RecyclerView.ItemAnimator,
    var onAnimationFinished: () -> Unit
) : RecyclerView.ItemAnimator() {
    /**
     * Public alias of y; both end up at the wrapped animator's y.
     */
    fun C(listener: RecyclerView.ItemAnimator.ItemAnimatorListener) =
        animator.y(listener)

    override fun p(): Boolean = animator.p()

    override fun w(duration: Long) {
        animator.w(duration)
    }

    /**
     * Routed through C, so y and C always behave the same.
     */
    override fun y(listener: RecyclerView.ItemAnimator.ItemAnimatorListener) = C(listener)

    override fun j(item: RecyclerView.ViewHolder) = animator.j(item)

    override fun a(
        viewHolder: RecyclerView.ViewHolder,
        preLayoutInfo: RecyclerView.ItemAnimator.ItemHolderInfo?,
        postLayoutInfo: RecyclerView.ItemAnimator.ItemHolderInfo
    ) = animator.a(viewHolder, preLayoutInfo, postLayoutInfo)

    override fun b(
        oldHolder: RecyclerView.ViewHolder,
        newHolder: RecyclerView.ViewHolder,
        preLayoutInfo: RecyclerView.ItemAnimator.ItemHolderInfo,
        postLayoutInfo: RecyclerView.ItemAnimator.ItemHolderInfo
    ) = animator.b(oldHolder, newHolder, preLayoutInfo, postLayoutInfo)

    override fun c(
        viewHolder: RecyclerView.ViewHolder,
        preLayoutInfo: RecyclerView.ItemAnimator.ItemHolderInfo,
        postLayoutInfo: RecyclerView.ItemAnimator.ItemHolderInfo?
    ) = animator.c(viewHolder, preLayoutInfo, postLayoutInfo)

    override fun d(
        viewHolder: RecyclerView.ViewHolder,
        preLayoutInfo: RecyclerView.ItemAnimator.ItemHolderInfo,
        postLayoutInfo: RecyclerView.ItemAnimator.ItemHolderInfo
    ) = animator.d(viewHolder, preLayoutInfo, postLayoutInfo)

    override fun k() = animator.k()

    override fun x(duration: Long) {
        animator.x(duration)
    }

    override fun o(): Long = animator.o()

    override fun z(duration: Long) {
        animator.z(duration)
    }

    override fun n(): Long = animator.n()

    /**
     * Forwards first, then hands q a lambda that reads onAnimationFinished when it runs; since the
     * property is var, a later reassignment is the one invoked.
     */
    override fun v() {
        animator.v()
        animator.q { onAnimationFinished.invoke() }
    }
}
