package im.sync

import com.vk.im.engine.models.sync.ImBgSyncMode

/**
 * Starts and stops the engine's background sync in the mode the service's clients ask for now.
 */
class BgSyncController(private val engine: BgSyncEngine?, private val mode: () -> ImBgSyncMode) {

    fun start() {
        engine?.startSync(mode())
    }

    fun reset() {
        engine?.stopSync()
    }
}
