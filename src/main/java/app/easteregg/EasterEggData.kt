package app.easteregg

import settings.SettingsStore

/**
 * Easter egg data built on the settings store and its config (AppDependencies builds it lazily).
 */
class EasterEggData(
    val settings: SettingsStore,
    val config: EasterEggConfig,
)
