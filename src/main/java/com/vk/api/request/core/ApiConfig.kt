package com.vk.api.request.core

import android.content.Context
import app.photo.PhotoBase
import com.vk.api.internal.ApiEventListener
import com.vk.api.internal.ApiTokenProvider
import com.vk.api.sdk.TokensRefreshedListener
import com.vk.api.sdk.VKApiConfig
import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.UserDeactivationListener
import com.vk.dto.common.data.PrivacySetting
import com.vk.dto.common.data.UploadedFile
import com.vk.dto.common.id.UserId
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import org.json.JSONObject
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

        // The rest has plain answers unless the app says otherwise: switches off, no listeners.

        fun getApiVersion(): String = ApiConfig.getApiVersion()

        fun getApiVersionCode(): Int = ApiConfig.getApiVersionCode()

        fun getDeviceId(): String = ""

        fun getAppId(): Int = 0

        fun getAccountName(): String = ""

        fun getUserId(): UserId = UserId.DEFAULT

        fun getServerTime(): Long = System.currentTimeMillis()

        fun isHttpsEnabled(): Boolean = true

        fun isDebugEnabled(): Boolean = false

        fun isTestServerEnabled(): Boolean = false

        fun isMockEnabled(): Boolean = false

        fun isStrictModeEnabled(): Boolean = false

        /** The host of the auth calls; the API host unless told otherwise. */
        fun getAuthApiHost(): String = getApiHost()

        fun isValidatePhotoSizesEnabled(): Boolean = false

        fun getRequestScheduler(): Scheduler = Schedulers.io()

        fun getResponseScheduler(): Scheduler = AndroidSchedulers.mainThread()

        fun getTokenProvider(): ApiTokenProvider? = null

        fun getDeactivationListener(): UserDeactivationListener? = null

        fun getTokenRefreshListener(): TokensRefreshedListener? = null

        fun getEventListener(): ApiEventListener? = null

        fun getScreenDensity(): Float = getContext().resources.displayMetrics.density

        fun isTablet(): Boolean = false

        /** The photo sizes to ask for; null asks for the API's own. */
        fun getPhotoBaseSizes(): List<String>? = null

        fun getPhotoBaseConfig(): PhotoBase.Config? = null

        fun onFilesUploaded(filesUploaded: Map<String, UploadedFile>) {
        }

        fun parsePrivacyRules(data: JSONObject): List<PrivacySetting.PrivacyRule> = emptyList()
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

    /**
     * Hears each request start, succeed or fail (the app's monitors); each does nothing unless
     * the listener says otherwise.
     */
    interface RequestListener {
        fun onRequestStart(request: ApiRequest<*>) {
        }

        fun onRequestSuccess(request: ApiRequest<*>, result: Any?) {
        }

        fun onRequestError(request: ApiRequest<*>, error: Throwable) {
        }
    }

    lateinit var env: Init
        private set

    lateinit var tracker: ApiTracker
        private set

    private var client: OkHttpClient? = null

    /** The API client's configuration, when the app configured the API with one. */
    private var config: VKApiConfig? = null

    private val apiManager = VKApiManager()

    val context: Context
        get() = env.getContext()

    fun configure(env: Init, tracker: ApiTracker, client: OkHttpClient) {
        this.env = env
        this.tracker = tracker
        this.client = client
    }

    /**
     * Configures from the API client's configuration: requests run on the environment's
     * schedulers, the listeners hear their outcome, and they are sent with the config's HTTP
     * client (asked for on each use, so a replaced client takes effect).
     */
    fun configure(config: VKApiConfig, env: Init, listeners: List<RequestListener>) {
        this.config = config
        this.env = env
        this.tracker = ListenerTracker(env, listeners)
    }

    fun getApiManager(): VKApiManager = apiManager

    fun isConfigured(): Boolean = ::env.isInitialized

    /**
     * The HTTP client requests are sent with; a plain client until one is configured.
     */
    fun io(): OkHttpClient = config?.httpClientConfig?.getClient() ?: client ?: OkHttpClient().also { client = it }

    fun getApiVersion(): String = API_VERSION

    /** The API version as a number: "5.221" gives 5221. */
    fun getApiVersionCode(): Int = API_VERSION.replace(".", "").toInt()

    /**
     * Schedules requests as the environment says and passes each outcome on to the listeners.
     */
    private class ListenerTracker(
        private val env: Init,
        private val listeners: List<RequestListener>,
    ) : ApiTracker {
        override val context: Context
            get() = env.getContext()
        override val background: Scheduler
            get() = env.getRequestScheduler()
        override val main: Scheduler
            get() = env.getResponseScheduler()

        override fun onRequestStart(request: ApiRequest<*>) {
            listeners.forEach { it.onRequestStart(request) }
        }

        override fun onRequestSuccess(request: ApiRequest<*>, result: Any?) {
            listeners.forEach { it.onRequestSuccess(request, result) }
        }

        override fun onRequestError(request: ApiRequest<*>, error: Throwable) {
            listeners.forEach { it.onRequestError(request, error) }
        }
    }
}
