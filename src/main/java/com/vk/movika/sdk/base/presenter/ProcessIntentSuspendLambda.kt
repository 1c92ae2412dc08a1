package com.vk.movika.sdk.base.presenter

import com.vk.movika.sdk.base.logic.dto.GameState
import com.vk.movika.sdk.base.logic.dto.LogicEvent
import com.vk.movika.sdk.utils.logD

/**
 * Reduces [intent] against [current] into the next [NullableIntentWithManifest].
 * A new [GameState] resets the manifest in state; other events keep the running manifest.
 */
internal class ProcessIntentSuspendLambda(
    private val presenter: GamePresenter,
) {
    suspend operator fun invoke(
        current: NullableIntentWithManifest,
        intent: LogicEvent?
    ): NullableIntentWithManifest {
        presenter.logD("GamePresenterImpl", ProcessIntentLogMessage(intent))
        // A GameState brings its own manifest and replaces the running one. Any other event,
        // including null, keeps current.manifest.
        return if (intent is GameState) {
            NullableIntentWithManifest(intent.manifest, intent)
        } else {
            NullableIntentWithManifest(current.manifest, intent)
        }
    }
}
