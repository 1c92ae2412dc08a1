/*
 * Adapts GamePresenter.applyActions into a suspend call that merges a current manifest state with
 * the next one.
 */
package com.vk.movika.sdk.base.presenter

/**
 * Combines [current] with [next] through [GamePresenter.applyActions].
 */
internal class CombineStatesSuspendLambda(
    private val presenter: GamePresenter,
) {
    suspend operator fun invoke(
        current: ManifestState<*>,
        next: ManifestState<*>,
    ) = presenter.applyActions(current, next)
}
