package toggles

import com.vk.toggle.NetConfigProvider
import component.DiComponent

/**
 * DI component of the toggles: the network config read from them.
 */
interface TogglesComponent : DiComponent {
    val toggles: NetConfigProvider
}
