package com.vk.api.sdk

import okhttp3.OkHttpClient

/**
 * Where the API client gets its HTTP client from, and how it asks for a changed one: it hands a
 * function that rebuilds the current client's builder.
 */
abstract class OkHttpProvider {

    abstract fun getClient(): OkHttpClient

    abstract fun updateClient(f: BuilderUpdateFunction)

    fun interface BuilderUpdateFunction {
        fun update(builder: OkHttpClient.Builder): OkHttpClient.Builder
    }
}
