package bridges

import app.connect.DeepLinkBridge
import app.connect.ImageLoader
import app.connect.SuperappBridgeRegistry
import com.vk.log.L
import com.vk.superapp.bridges.SuperappAnalyticsBridge
import com.vk.superapp.bridges.SuperappUiRouterBridge

/**
 * The bridges the mini app browser works through, under the name its screens call them by. The
 * ones the superapp registry holds come from [SuperappBridgeRegistry]; the others are held here
 * as the app sets them. A getter throws when its bridge was not set; the nullable ones let the
 * caller check. Events without a bridge of their own are logged through [L].
 */
object AnalyticsLogger {

    private const val TAG = "AnalyticsLogger"

    var placeholderProvider: Any? = null
    var eventTracker: Any? = null
    var placeholderBinder: Any? = null
    var imageControllers: Any? = null
    var apiBridge: SuperappApi? = null
    /** The host's shortcut pinning; the TV launcher takes no pinned mini app shortcuts, so it pins none. */
    var shortcutBridge: ShortcutBridge = ShortcutBridge { _, _, _, _ -> }
    var callService: CallService? = null
    /** The host's clip editor; the TV app has none, so clip boxes are unsupported. */
    var clipBridge: ClipBoxBridge = ClipBoxBridge { _, _, _ -> null }

    fun analytics(): SuperappAnalyticsBridge = checkNotNull(SuperappBridgeRegistry.analyticsBridge)

    fun uiRouter(): SuperappUiRouterBridge = checkNotNull(SuperappBridgeRegistry.uiRouterBridge)

    fun getRouterBridge(): SuperappUiRouterBridge = uiRouter()

    fun linkHandler(): DeepLinkBridge? = SuperappBridgeRegistry.deepLinkBridge

    fun imageLoader(): ImageLoader = checkNotNull(SuperappBridgeRegistry.navigationBridge)

    fun provider(): Any = checkNotNull(placeholderProvider)

    fun tracker(): Any = checkNotNull(eventTracker)

    fun placeholders(): Any = checkNotNull(placeholderBinder)

    fun imageControllerFactory(): Any? = imageControllers

    fun api(): SuperappApi = checkNotNull(apiBridge)

    fun getApi(): SuperappApi = api()

    fun shortcuts(): ShortcutBridge = shortcutBridge

    fun getService(): CallService = checkNotNull(callService)

    fun clips(): ClipBoxBridge = clipBridge

    fun syncState() {
        L.d(TAG, "sync state")
    }

    fun logTranslateEvent() {
        L.d(TAG, "translate")
    }
}
