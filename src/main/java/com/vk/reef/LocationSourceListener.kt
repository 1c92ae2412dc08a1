/*
 * Forwards location requests to the daemon only for the network source with a positive minimum
 * time; every other request is ignored.
 */
package com.vk.reef

import com.vk.location.daemon.LocationDaemon
import com.vk.elsalio.ReefLocationListener
import com.vk.elsalio.dto.ReefLocationSource

internal class LocationSourceListener(
        private val daemon: LocationDaemon
) : ReefLocationListener {

    override fun onRequest(source: ReefLocationSource, minTime: Long, minDistance: Long) {
        if (minTime > 0 && source == ReefLocationSource.NETWORK) {
            daemon.requestUpdates(minTime, minDistance)
        }
    }
}
