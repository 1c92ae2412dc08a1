package com.vk.httpexecutor.api

import com.vk.api.request.core.ApiConfig
import com.vk.core.network.NetworkInitParams
import com.vk.net.stat.NetStatListenerAdapter
import okhttp3.OkHttpClient
import java.net.Proxy
import java.util.EnumMap

/**
 * The app's HTTP clients, one for each kind of traffic. Each is built from one shared client
 * (connection pool and dispatcher are shared) the first time it is asked for, and can be
 * replaced with setClient.
 */
open class NetworkClient(private val config: Config) {

    /** The start parameters the clients were set up from, when built from them. */
    internal var initParams: NetworkInitParams? = null
        private set

    internal constructor(params: NetworkInitParams) : this(params.client) {
        initParams = params
    }

    enum class ClientType {
        CLIENT_DEFAULT,
        CLIENT_API,
        CLIENT_IMAGE_LOADER,
        CLIENT_PLAYER,
        CLIENT_PLAYER_DOWNLOADER,
        CLIENT_REEF,
    }

    /**
     * How the clients are built: whether they follow redirects, retry on a failed connection and
     * use the system proxy.
     */
    class Config(
        val followRedirects: Boolean,
        val retryOnConnectionFailure: Boolean,
        val useProxy: Boolean = true,
        val userAgent: UserAgentProvider = UserAgentProvider { System.getProperty("http.agent").orEmpty() },
    ) {
        /**
         * The API host the clients talk to, as the API configuration has it (empty before it is
         * configured).
         */
        fun getHost(): String = if (ApiConfig.isConfigured()) ApiConfig.env.getApiHost() else ""
    }

    private val base: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .followRedirects(config.followRedirects)
            .followSslRedirects(config.followRedirects)
            .retryOnConnectionFailure(config.retryOnConnectionFailure)
            .apply { if (!config.useProxy) proxy(Proxy.NO_PROXY) }
            .build()
    }

    private val clients = EnumMap<ClientType, OkHttpClient>(ClientType::class.java)

    fun getConfig(): Config = config

    fun getUserAgentProvider(): UserAgentProvider = config.userAgent

    fun getHttpClient(type: ClientType = ClientType.CLIENT_DEFAULT): OkHttpClient = synchronized(clients) {
        clients.getOrPut(type) { base.newBuilder().build() }
    }

    fun getClient(type: ClientType): OkHttpClient = getHttpClient(type)

    fun getOkHttpClient(type: ClientType): OkHttpClient = getHttpClient(type)

    /**
     * A builder of the current client of this type, to make a replacement for setClient.
     */
    fun newBuilder(type: ClientType): OkHttpClient.Builder = getHttpClient(type).newBuilder()

    fun setClient(type: ClientType, builder: OkHttpClient.Builder) {
        val client = builder.build()
        synchronized(clients) { clients[type] = client }
    }

    /**
     * Reports the requests of the client of this type to the adapter's listener from now on.
     */
    fun addNetStatListener(type: ClientType, listener: NetStatListenerAdapter) {
        synchronized(clients) { setClient(type, newBuilder(type).addInterceptor(listener)) }
    }
}
