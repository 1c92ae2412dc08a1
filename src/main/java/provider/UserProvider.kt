package provider

import com.vk.bridges.AccountBridge
import com.vk.bridges.AccountBridgeHolder

/**
 * Hands the app's account bridge to the newer DI components.
 */
object UserProvider {
    fun authBridgeLazy(): Lazy<AccountBridge> = AccountBridgeHolder.lazyBridge()
}
