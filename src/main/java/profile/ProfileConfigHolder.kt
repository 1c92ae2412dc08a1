package profile

import component.DiComponent
import toggles.ToggleSource

/**
 * The DI component that holds the network configuration of the current profile: the toggles
 * NetworkModule is initialised with.
 */
interface ProfileConfigHolder : DiComponent {

    fun getAPIConfig(): ToggleSource
}
