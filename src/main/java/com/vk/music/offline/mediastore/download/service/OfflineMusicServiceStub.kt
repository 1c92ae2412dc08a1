/*
 * Ties ServiceBase to OfflineMusicDownloadBoundService; notImplemented always throws
 * NullPointerException.
 */
package com.vk.music.offline.mediastore.download.service

import com.vk.core.service.ServiceBase

class OfflineMusicServiceStub : ServiceBase<OfflineMusicDownloadBoundService>() {
    fun notImplemented() {
        throw NullPointerException()
    }
}
