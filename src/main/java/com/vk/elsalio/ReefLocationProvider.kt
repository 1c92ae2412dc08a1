package com.vk.elsalio

import com.vk.elsalio.dto.ReefLocationSource
import com.vk.elsalio.dto.ReefLocation

/**
 * An interface that provides location functionality to the SDK.
 */
public interface ReefLocationProvider {

    /**
     * Requests a location update.
     *
     * @param source The location source to use.
     */
    public fun requestLocation(source: ReefLocationSource, intervalMillis: Long, accuracyMillis: Long, sender: (ReefLocation) -> Unit)

    /**
     * Get location (if available)
     * @param source The location source to use.
     */
    public fun getLocation(source: ReefLocationSource): ReefLocation?
}
