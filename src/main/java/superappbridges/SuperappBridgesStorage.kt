package superappbridges

import app.connect.AuthBridge
import app.connect.MiniAppApiProvider
import app.connect.SuperappBridgeRegistry
import com.vk.superapp.bridges.SuperappUiRouterBridge

/**
 * The bridges a mini app command works through, read from [SuperappBridgeRegistry]: the session
 * ([auth]), the server ([api]) and the UI ([router]).
 */
object SuperappBridgesStorage {

    val auth: AuthBridge
        get() = checkNotNull(SuperappBridgeRegistry.authBridge) { "authBridge is not set" }

    val api: MiniAppApiProvider
        get() = SuperappBridgeRegistry.getUiRouterBridge()

    val router: SuperappUiRouterBridge
        get() = SuperappBridgeRegistry.routerBridge

    /**
     * Called by the host that shows communities, so it reloads them after a page joined one.
     */
    var groupJoinedListener: (() -> Unit)? = null

    fun onGroupJoined() {
        groupJoinedListener?.invoke()
    }
}
