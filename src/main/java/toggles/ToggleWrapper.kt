package toggles

import com.vk.toggle.Toggles

/**
 * The feature toggles that the network layer reads, handed out by its DI component.
 */
interface ToggleWrapper {
    val toggles: Toggles
}
