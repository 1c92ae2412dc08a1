package provider

import app.auth.AccountStorageImpl
import com.vk.bridges.AccountBridge
import com.vk.bridges.AccountBridgeHolder
import com.vk.core.network.ServerTimeManager
import com.vk.core.util.AppContextHolder
import com.vk.tv.base.auth.TvAuthBridge

/**
 * Hands the app's account bridge to the newer DI components.
 */
object UserProvider {
    private val tvAuthBridge by lazy {
        val context = AppContextHolder.context
        TvAuthBridge(context, AccountStorageImpl(context, ServerTimeManager::currentServerTimeMillis), null, null)
    }

    fun authBridgeLazy(): Lazy<AccountBridge> = AccountBridgeHolder.lazyBridge()

    /** The TV auth bridge, built once on first call over the stored account. */
    fun getAuthBridge(): TvAuthBridge = tvAuthBridge
}
