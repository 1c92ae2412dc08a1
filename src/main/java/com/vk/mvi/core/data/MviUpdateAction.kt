package com.vk.mvi.core.data

/**
 * Marks an action that updates a feature's state: the same marker as app.contracts.Effect.
 */
typealias MviUpdateAction = app.contracts.Effect
