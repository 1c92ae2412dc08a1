package com.vk.elsalio

import com.vk.elsalio.dto.ReefLocationSource

/**
 * A callback for location updates.
 */
public interface ReefLocationCallback {

    /**
     * Called on each location update.
     */
    public fun onLocation(source: ReefLocationSource, timeMillis: Long, accuracyMillis: Long)
}
