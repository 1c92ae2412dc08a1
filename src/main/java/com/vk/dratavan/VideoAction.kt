package com.vk.dratavan

/**
 * Common base of the state objects EmptyState, EmptyState3, LoadingState, ReadyState and
 * ErrorState.
 */
abstract class VideoAction
