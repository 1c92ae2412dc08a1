/*
 * Reads five permission and capability flags from the injected PermissionChecker and emits them
 * together as one DeviceState2 into the given snapshot. The factory builds the tracker from the
 * client's reefUtils, and the tracker keeps no state between runs.
 */
package com.vk.elsalio.trackers

import com.vk.elsalio.ReefClient
import com.vk.elsalio.utils.PermissionChecker
import com.vk.elsalio.literx.completable.Completable
import com.vk.elsalio.literx.completable.Completable as Completables
import reef.model.DeviceState2
import reef.model.ReefEvent3

/** Tracks which location, phone and Wi-Fi permissions the app holds. */
internal class DeviceStateTracker(
    private val deviceCapabilities: PermissionChecker,
) : Tracker() {

    override fun createStream(snapshot: ReefEvent3): Completable =
        Completables.fromAction {
            // All five checks sit inside fromAction, so they are read each time the returned
            // Completable is subscribed, not when createStream is called.
            val locationAllowed = deviceCapabilities.isLocationAllowed()
            val phoneStatePermission = deviceCapabilities.hasPhoneStatePermission()
            val wifiState = deviceCapabilities.hasWifiState()
            val phoneStatePrecisePermission = deviceCapabilities.hasPrecisePhoneStatePermission()
            val phoneNumbersPermission = deviceCapabilities.hasPhoneNumbersPermission()

            snapshot.emit(
                DeviceState2(
                    locationAllowed = locationAllowed,
                    hasWifiStatePermission = wifiState,
                    hasPhoneStatePermission = phoneStatePermission,
                    hasPrecisePhoneStatePermission = phoneStatePrecisePermission,
                    hasPhoneNumbersPermission = phoneNumbersPermission,
                ),
            )
        }

    class DeviceStateTrackerFactory : Tracker.TrackerFactory {
        override fun create(client: ReefClient): DeviceStateTracker {
            return DeviceStateTracker(deviceCapabilities = client.reefUtils)
        }
    }
}
