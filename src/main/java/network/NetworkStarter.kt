package network

import android.content.Context
import app.api.ApiInitializer

/**
 * The last step of the network start: once NetworkModule has set up the HTTP clients, the API
 * is configured on top of them (ApiInitializer: environment, host, client of CLIENT_API).
 */
object NetworkStarter {

    fun start(context: Context) {
        ApiInitializer.initialize(context)
    }
}
