/*
 * Gives an initializer two optional setup hooks, one for the app and one for the HTTP client
 * builder, and both default to doing nothing.
 */
package app.init

import android.app.Application

import flipper.FlipperConfig

import okhttp3.OkHttpClient

interface AppInitializer {
    fun attach(app: Application, config: FlipperConfig) {}

    fun configureHttp(builder: OkHttpClient.Builder) {}
}
