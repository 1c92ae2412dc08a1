/*
 * Emits a single ClientInfo that carries the app version from ReefConfig and an MD5 hex string of
 * the user agent joined to a fixed suffix, so the raw user agent is not part of the event.
 */
package com.vk.elsalio.trackers

import com.vk.elsalio.ReefClient
import com.vk.elsalio.ReefConfig
import com.vk.elsalio.utils.Md5Hasher
import com.vk.elsalio.literx.completable.Completable as CompletableSource
import com.vk.elsalio.literx.completable.Completable
import reef.model.ClientInfo
import reef.model.ReefEvent3

class ClientTracker(private val client: ReefConfig) : Tracker() {

    class ClientTrackerFactory : TrackerFactory {
        override fun create(reefClient: ReefClient): ClientTracker {
            return ClientTracker(reefClient.config)
        }
    }

    override fun createStream(
        stream: ReefEvent3
    ): CompletableSource {
        return Completable.create {
            // Because the constant suffix is appended before hashing, the value differs from a
            // plain MD5 of the user agent but stays the same for the same user agent.
            stream.emit(
                ClientInfo(
                    version = client.appVersion,
                    hash = Md5Hasher.md5Hex(client.userAgent + "SALT_PLACEHOLDER")
                )
            )
        }
    }

}
