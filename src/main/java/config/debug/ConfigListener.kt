package config.debug

import android.content.Context
import okhttp3.y_2

/**
 * Both hooks default to doing nothing, so an implementation overrides only the ones it needs.
 */
interface ConfigListener {
    fun init(context: Context) {
        // do nothing
    }

    fun configureClient(clientBuilder: y_2.a_2) {
        // do nothing
    }
}
