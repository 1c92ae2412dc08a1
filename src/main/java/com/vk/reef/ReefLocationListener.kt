/*
 * Forwards reef's location update requests to the LocationDaemon, but only for the NETWORK source
 * with a positive minimum interval; all other requests are dropped without notice.
 */
package com.vk.reef

import com.vk.location.daemon.LocationDaemon
import com.vk.elsalio.ReefLocationCallback
import com.vk.elsalio.dto.ReefLocationSource

class ReefLocationListener(private val locationDaemon: LocationDaemon) : ReefLocationCallback {

    override fun onLocation(source: ReefLocationSource, minTimeMs: Long, distanceMeters: Long) {
        if (minTimeMs > 0 && source == ReefLocationSource.NETWORK) {
            locationDaemon.requestUpdates(minTimeMs, distanceMeters)
        }
    }
}
