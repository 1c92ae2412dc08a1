/*
 * Optional hooks for setting up a context and an OkHttp client builder; both default to no-ops.
 */
package config.debug

import android.content.Context
import okhttp3.OkHttpClient

interface ConfigListener {
    fun init(context: Context) {
        // do nothing
    }

    fun configureClient(clientBuilder: OkHttpClient.Builder) {
        // do nothing
    }
}
