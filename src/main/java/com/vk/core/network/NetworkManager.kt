package com.vk.core.network

import com.vk.httpexecutor.api.NetworkClient
import com.vk.net.stat.audio.AudioStatSink
import com.vk.net.stat.images.ImageStatSink
import okhttp3.OkHttpClient
import app.traffic.TrafficMonitor
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

object NetworkManager {

    /**
     * Set through setClient by the network start task. The other start tasks run side by side with
     * it: getClient waits for it (up to 10 s, then throws UninitializedPropertyAccessException).
     */
    @Volatile
    private lateinit var client: NetworkClient
    private val clientSet = CountDownLatch(1)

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
        clientSet.await(10, TimeUnit.SECONDS)
        return client
    }

    @JvmStatic
    fun getImageStats() = imageStats.value

    @JvmStatic
    fun getSharedState(): TrafficMonitor {
        return sharedState
    }

    fun getHttpClient(): OkHttpClient {
        return getClient().getHttpClient()
    }

    fun setClient(client: NetworkClient) {
        NetworkManager.client = client
        clientSet.countDown()
    }
}
