package im.sync

import com.vk.im.engine.models.sync.ImBgSyncMode

/**
 * The messenger engine as background sync drives it.
 */
interface BgSyncEngine {
    fun startSync(mode: ImBgSyncMode)

    fun stopSync()
}
