/*
 * Enumerates the three reasons an ad slot can be skipped.
 */
package com.vk.superapp.api.dto.ad

enum class AdSlotSkipReason {
    TIMEOUT,
    NETWORK_NO_AD,
    NETWORK_ERROR;
}
