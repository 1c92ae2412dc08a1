/*
 * Hands out the OkHttpClient that NetworkManager's client keeps for the CLIENT_IMAGE_LOADER type,
 * fetched again on each invocation.
 */
package com.vk.tv

import com.vk.core.network.NetworkManager
import com.vk.httpexecutor.api.NetworkClient
import okhttp3.OkHttpClient

internal object ImageLoaderClientProvider : () -> OkHttpClient {
    override fun invoke(): OkHttpClient {
        return NetworkManager.getClient()
            .getOkHttpClient(NetworkClient.ClientType.CLIENT_IMAGE_LOADER)
    }
}
