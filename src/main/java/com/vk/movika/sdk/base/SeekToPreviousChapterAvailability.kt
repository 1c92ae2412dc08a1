package com.vk.movika.sdk.base

/**
 * Sealed, so a when over these states is exhaustive; adding a state makes such callers fail to
 * compile.
 */
sealed class SeekToPreviousChapterAvailability {

    /**
     * Allow seek to previous chapter
     */
    object Available : SeekToPreviousChapterAvailability()

    /**
     * Seek to previous chapter is not available
     */
    object Unavailable : SeekToPreviousChapterAvailability()

    /**
     * Availability is not determined yet
     */
    object Pending : SeekToPreviousChapterAvailability()

    /**
     * Seek to previous chapter is disabled
     */
    object Disabled : SeekToPreviousChapterAvailability()

    object Unknown : SeekToPreviousChapterAvailability()
}
