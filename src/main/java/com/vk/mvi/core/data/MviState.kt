package com.vk.mvi.core.data

/**
 * Marks the state of an MVI feature.
 */
interface MviState
