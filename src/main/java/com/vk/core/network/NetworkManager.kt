package com.vk.core.network

import com.vk.httpexecutor.api.NetworkClient
import com.vk.net.stat.audio.AudioStatSink
import com.vk.net.stat.images.ImageStatSink
import okhttp3.OkHttpClient as y_2
import app.traffic.TrafficMonitor

object NetworkManager {

    /**
     * Must be set through setClient before getClient or getHttpClient is called; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    @Volatile
    private lateinit var client: NetworkClient

    /**
     * Created on the first getImageStats call, not when the object loads.
     */
    private val imageStats = lazy { ImageStatSink() }

    private val audioStats = lazy { AudioStatSink() }

    private val sharedState = TrafficMonitor()

    @JvmStatic
    fun getAudioStats() = audioStats.value

    @JvmStatic
    fun getClient(): NetworkClient {
        return client
    }

    @JvmStatic
    fun getImageStats() = imageStats.value

    @JvmStatic
    fun getSharedState(): TrafficMonitor {
        return sharedState
    }

    fun getHttpClient(): y_2 {
        return getClient().getHttpClient()
    }

    fun setClient(client: NetworkClient) {
        NetworkManager.client = client
    }
}
