package com.vk.mvi.core.data

/**
 * Marks an action sent to an MVI feature.
 */
interface MviAction
