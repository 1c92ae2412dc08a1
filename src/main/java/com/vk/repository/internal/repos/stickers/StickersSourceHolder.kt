/*
 * Holds a lazily created Subscriber and a mutable map of SyncTask entries keyed by string.
 */
package com.vk.repository.internal.repos.stickers

import app.syncapi.Subscriber
import app.syncapi.SyncTask

internal class StickersSourceHolder(
    @JvmField internal val provider: Lazy<Subscriber>,
) {
    val cache = HashMap<String, SyncTask>()

    companion object
}
