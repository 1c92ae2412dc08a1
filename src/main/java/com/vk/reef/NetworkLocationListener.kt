/*
 * Forwards location-update requests to the location daemon only when they come from the network
 * source and have a positive time; all other requests are ignored.
 */
package com.vk.reef

import com.vk.location.daemon.LocationDaemon
import com.vk.elsalio.ReefLocationListener
import com.vk.elsalio.dto.ReefLocationSource

class NetworkLocationListener(private val locationDaemon: LocationDaemon) : ReefLocationListener {

    override fun onLocationUpdate(locationSource: ReefLocationSource, time: Long, distance: Long) {
        if (time > 0 && locationSource == ReefLocationSource.NETWORK) {
            locationDaemon.requestLocationUpdates(time, distance)
        }
    }
}
