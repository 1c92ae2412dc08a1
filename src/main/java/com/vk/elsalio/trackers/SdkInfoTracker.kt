/*
 * Emits a ReefEventSdkInfo on each snapshot by reading user, device, network and player values
 * from the global Reef instance into a ReefUserInfo. If Reef.instance is null, the Completable
 * body returns without emitting anything.
 */
package com.vk.elsalio.trackers

import com.vk.elsalio.Reef
import com.vk.elsalio.ReefClient
import com.vk.elsalio.literx.completable.Completable
import reef.model.ReefEventSdkInfo
import reef.model.ReefEvent3
import reef.model.ReefUserInfo

internal class SdkInfoTracker : Tracker() {

    class SdkInfoTrackerFactory : TrackerFactory {
        override fun create(client: ReefClient): SdkInfoTracker = SdkInfoTracker()
    }

    override fun createStream(snapshot: ReefEvent3) = Completable.create {
        val state = Reef.instance ?: return@create
        // Each value is read through get() at snapshot time; the tracker keeps no copy between
        // snapshots.
        val info = ReefUserInfo(
            userId = state.userId.get(),
            testBucket = state.testBucket.get(),
            appVersion = state.appVersion.get(),
            cellMkkMnc = state.cellMkkMnc.get(),
            networkType = state.networkType.get(),
            uuid = state.uuid.get(),
            connectionType = state.connectionType.get(),
            deviceManufacturer = state.deviceManufacturer.get(),
            deviceModel = state.deviceModel.get(),
            deviceOs = state.deviceOs.get()
        )
        snapshot.emit(ReefEventSdkInfo(
            userInfo = info,
            playerVersion = state.playerVersion.get(),
            sdkVersion = "1.0.9"
        ))
    }
}
