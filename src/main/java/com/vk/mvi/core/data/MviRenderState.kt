package com.vk.mvi.core.data

/**
 * Marks what a view renders: the observable scenes of a feature's state: the same marker as app.contracts.Action2.
 */
typealias MviRenderState = app.contracts.Action2
