package com.vk.api.request.core

import android.content.Context
import io.reactivex.rxjava3.core.Scheduler
import okhttp3.OkHttpClient

/**
 * Holds what every request needs: the environment (token, host, language), the tracker that
 * schedules requests and hears their outcome, and the HTTP client they are sent with.
 */
object ApiConfig {

    // The API version requests are written for, unless a request names its own.
    private const val API_VERSION = "5.221"

    /**
     * The app's side of the API: who is signed in, where the API lives, which language answers
     * come in.
     */
    interface Init {
        fun getContext(): Context

        fun getAccessToken(): String

        fun getApiHost(): String

        fun getLanguage(): String

        fun isLogEnabled(): Boolean
    }

    /**
     * Schedules requests (background for the call, main for the result) and hears each request
     * start, succeed or fail.
     */
    interface ApiTracker {
        val context: Context
        val background: Scheduler
        val main: Scheduler

        fun onRequestStart(request: ApiRequest<*>)

        fun onRequestSuccess(request: ApiRequest<*>, result: Any?)

        fun onRequestError(request: ApiRequest<*>, error: Throwable)

        companion object {
            /**
             * True once the API is configured with a non-empty access token.
             */
            fun isAuthorized(): Boolean = ApiConfig.isConfigured() && ApiConfig.env.getAccessToken().isNotEmpty()
        }
    }

    lateinit var env: Init
        private set

    lateinit var tracker: ApiTracker
        private set

    private var client: OkHttpClient? = null

    val context: Context
        get() = env.getContext()

    fun configure(env: Init, tracker: ApiTracker, client: OkHttpClient) {
        this.env = env
        this.tracker = tracker
        this.client = client
    }

    fun isConfigured(): Boolean = ::env.isInitialized

    /**
     * The HTTP client requests are sent with; a plain client until one is configured.
     */
    fun io(): OkHttpClient = client ?: OkHttpClient().also { client = it }

    fun getApiVersion(): String = API_VERSION
}
