package settings

/**
 * The settings store; instances come from [create].
 */
class SettingsStore private constructor() {

    companion object {
        @JvmStatic
        fun create(): SettingsStore = SettingsStore()
    }
}
