package app.connect

/**
 * The server APIs that the mini app commands reach through SuperappBridgeRegistry.getUiRouterBridge()
 * and SuperappBridgeRegistry.api().
 */
object MiniAppApiProvider {

    val storageProvider: MiniAppStorage
        get() = MiniAppStorage

    fun getStorage(): MiniAppStorage = MiniAppStorage
}
