/*
 * Exposes a nullable NetConfig through the store property for implementers to supply.
 */
package toggles

import com.vk.toggle.data.NetConfig

interface ToggleSource {
    val store: NetConfig?
}
