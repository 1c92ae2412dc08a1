package im.sync

import com.vk.im.engine.models.sync.ImBgSyncMode
import com.vk.im.engine.synchelper.SyncStartCause
import com.vk.im.engine.synchelper.SyncStopCause

/**
 * Receives the start and stop commands that client packages send to the sync service.
 */
interface SyncCommandHandler {
    fun onSyncStarted(senderPackageName: String, bgSyncMode: ImBgSyncMode, cause: SyncStartCause)

    fun onSyncStopped(senderPackageName: String, cause: SyncStopCause)
}
