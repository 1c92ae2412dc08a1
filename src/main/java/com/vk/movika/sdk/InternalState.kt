package com.vk.movika.sdk

/**
 * The interactive player's own flags: clearing and destroyed guard rendering, isPaused stays null
 * until the first render, and the enqueued fields remember which next chapter is already queued.
 */
internal data class InternalState(
    val isClearing: Boolean = false,
    val isDestroyed: Boolean = false,
    val isPaused: Boolean? = null,
    val isSdkBroken: Boolean = false,
    val enqueuedSetNextChapterId: String? = null,
    val enqueuedPlayNext: Boolean? = null,
)
