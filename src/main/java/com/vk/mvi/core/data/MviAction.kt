package com.vk.mvi.core.data

/**
 * Marks an action sent to an MVI feature: the same marker as app.contracts.Event2.
 */
typealias MviAction = app.contracts.Event2
