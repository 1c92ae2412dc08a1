package com.vk.mvi.core.data

/**
 * Marks what a view renders: the observable scenes of a feature's state.
 */
interface MviRenderState
