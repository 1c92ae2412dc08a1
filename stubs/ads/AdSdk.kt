package ads

import android.annotation.SuppressLint
import android.content.Context

/**
 * Stand-in for the ad SDK's entry point (an outside SDK that no registry serves): it keeps the
 * settings and marks itself initialized; it loads no ads.
 */
@SuppressLint("StaticFieldLeak")
object AdSdk {

    @Volatile
    private var config = AdSdkConfig(true, false)

    @Volatile
    private var debugMode = false

    @Volatile
    private var initialized = false

    @JvmStatic
    fun setConfig(config: AdSdkConfig) {
        this.config = config
    }

    @JvmStatic
    fun setDebugMode(debug: Boolean) {
        debugMode = debug
    }

    @JvmStatic
    fun initSdk(context: Context) {
        initialized = true
    }

    @JvmStatic
    fun isInitialized(): Boolean = initialized
}
