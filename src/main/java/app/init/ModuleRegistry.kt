/*
 * Holds one shared initializer that is built lazily on the first getInitializer call, using
 * whatever enabled provider is set at that moment. Until a provider is set, the provider returns
 * false.
 */
package app.init

object ModuleRegistry {

    /**
     * The provider is read only once, when the lazy value is built, so setEnabledProvider must run
     * before the first getInitializer call to reach the initializer.
     */
    private val initializer: Lazy<AppInitializer> = lazy { FlagInitializer(getEnabledProvider()) }

    private var enabledProvider: () -> Boolean = { false }

    fun getInitializer(): AppInitializer {
        return initializer.value
    }

    fun getEnabledProvider(): () -> Boolean {
        return enabledProvider
    }

    fun setEnabledProvider(provider: () -> Boolean) {
        enabledProvider = provider
    }
}
