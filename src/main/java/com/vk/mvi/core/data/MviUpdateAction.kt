package com.vk.mvi.core.data

/**
 * Marks an action that updates a feature's state.
 */
interface MviUpdateAction
