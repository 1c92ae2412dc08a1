package com.vk.movika.sdk

import com.vk.movika.sdk.base.logic.dto.LogicEvent
import com.vk.movika.sdk.base.model.History
import com.vk.movika.sdk.base.model.Manifest
import com.vk.movika.sdk.base.presenter.PresenterState

/**
 * Starts a game on a loaded manifest, from a saved presenter state and history when given.
 */
internal class StartGameEvent(
    val manifest: Manifest,
    val presenterState: PresenterState?,
    val history: History?,
    val from: String?,
    val sessionId: String,
) : LogicEvent("StartGame")
