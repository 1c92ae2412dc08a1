package app.toggle

import com.vk.toggle.data.RenvoVoConfig

/**
 * Each call builds a new toggle instance, and nothing is cached.
 */
fun create(config: RenvoVoConfig): Toggle {
    // 0 и неизвестные значения дают выключенный тоггл
    return when (config.mode) {
        0 -> OffToggle()
        1 -> ExperimentToggle()
        2 -> OnToggle()
        else -> OffToggle()
    }
}
