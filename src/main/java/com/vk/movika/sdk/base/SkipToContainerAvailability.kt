package com.vk.movika.sdk.base

/**
 * Returned by skipToContainer and getSkipToContainerAvailability; being sealed, exhaustive checks
 * must handle all six states, Pending included.
 */
sealed class SkipToContainerAvailability {

    /**
     * Allow skip to container
     */
    object Allowed : SkipToContainerAvailability()

    /**
     * Skip to container is not allowed
     */
    object Blocked : SkipToContainerAvailability()

    /**
     * Availability is not determined yet
     */
    object Pending : SkipToContainerAvailability()

    /**
     * Skip to container is disabled
     */
    object Disabled : SkipToContainerAvailability()

    /**
     * Skip to container is unavailable if container is unknown
     */
    object Unknown : SkipToContainerAvailability()

    /**
     * Skip to the specified container is unavailable
     */
    object Unavailable : SkipToContainerAvailability()
}
