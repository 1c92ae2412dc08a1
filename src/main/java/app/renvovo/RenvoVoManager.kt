/*
 * start builds the storage, layouts and both registries from the toggle config, then picks a stage
 * from the launch and session counts. Mode 0 stops after the objects are built.
 */
package app.renvovo

import com.vk.core.ui.renvovo.data.storage.RenvoVoStorage
import com.vk.core.ui.renvovo.data.storage.RenvoVoStorageImpl
import com.vk.core.ui.renvovo.registry.LayoutInflateRegistry
import com.vk.core.ui.renvovo.registry.RenvovoSession
import com.vk.toggle.data.RenvoVoConfig

object RenvoVoManager {

    enum class Stage {
        RECORD_STAT,
        PRE_INFLATE,
        ASSESS
    }

    /**
     * These are lateinit, so start must run before anything reads registry or assessRegistry.
     */
    lateinit var registry: LayoutInflateRegistry
    lateinit var assessRegistry: RenvovoSession
    private var stage: Stage? = null
    private lateinit var storage: RenvoVoStorage
    private lateinit var config: RenvoVoLayouts
    private lateinit var toggles: RenvoVoConfig

    fun start(toggleConfig: RenvoVoConfig) {
            toggles = toggleConfig
        storage = RenvoVoStorageImpl(toggles)
        config = RenvoVoLayouts(storage)
        registry = LayoutInflateRegistry(storage)
        assessRegistry = RenvovoSession(storage, config)
        if (toggles.mode == 0) {
            return
        }
        val launchCount = storage.getLaunchCount()
        // For example, with sessionsBeforeRenvoVo set to 3, a launch count of 2 stays in
        // RECORD_STAT.
        if (launchCount < toggles.sessionsBeforeRenvoVo) {
            stage = Stage.RECORD_STAT
        } else {
            val session = storage.sessionsCount()
            // For example, with a period of 5, sessions 5 and 10 assess, and session 0 never
            // assesses. Assessment starts a session without loading the assessment data.
            if (session != 0 && session % toggles.assessSessionsPeriod == 0) {
                stage = Stage.ASSESS
                registry.startSession(toggles)
                return
            }
            stage = Stage.PRE_INFLATE
            assessRegistry.load(toggles)
        }
        registry.startSession(toggles)
    }

}
