package com.vk.api.request.core

import android.util.Log
import com.vk.api.sdk.exceptions.VKApiExecutionException
import okhttp3.CacheControl
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.io.IOException

/**
 * A call of one API method. Parameters are collected first; call() then posts them, with the
 * version, language and access token, to https://<host>/method/<method> and hands the JSON answer
 * to parse(). An answer carrying an "error" object throws VKApiExecutionException with the
 * server's code and message, unless its code is one of getAllowedErrorCodes().
 */
open class ApiRequest<T>(val method: String) {

    val params: MutableMap<String, String?> = LinkedHashMap()

    private var lastKey: String? = null
    private var cancelable = true
    private var useCache = true
    private var baseUrl: String? = null
    private var host: String? = null
    private var retryCount = 0
    private var requiresAuth = false
    private var skipAuth = false

    /**
     * Reads the answer. A request that does not read its answer gives null.
     */
    open fun parse(json: JSONObject): T? = null

    open fun getVersion(): String = ApiConfig.getApiVersion()

    /**
     * Error codes that are answers, not failures: their JSON goes to parse() as well.
     */
    open fun getAllowedErrorCodes(): IntArray = IntArray(0)

    /**
     * Runs on the request's thread just before the call.
     */
    open fun prepare() {}

    open fun isTrackingEnabled(): Boolean = false

    fun isCancelable(): Boolean = cancelable

    protected fun putKey(key: String) {
        lastKey = key
        params[key] = null
    }

    protected fun putValue(value: String?) {
        lastKey?.let { params[it] = value }
    }

    /**
     * Puts the settings back to their defaults; the parameters stay.
     */
    fun clearState() {
        cancelable = true
        useCache = true
        baseUrl = null
        host = null
        retryCount = 0
        requiresAuth = false
        skipAuth = false
    }

    protected fun applyCancelable(cancelable: Boolean) {
        this.cancelable = cancelable
    }

    protected fun applyCache(useCache: Boolean) {
        this.useCache = useCache
    }

    protected fun applyBaseUrl(baseUrl: String?) {
        this.baseUrl = baseUrl
    }

    protected fun applyHost(host: String?) {
        this.host = host
    }

    protected fun applyRetryCount(retryCount: Int) {
        this.retryCount = retryCount
    }

    fun applyRequiresAuth(requiresAuth: Boolean) {
        this.requiresAuth = requiresAuth
    }

    protected fun applySkipAuth(skipAuth: Boolean) {
        this.skipAuth = skipAuth
    }

    protected fun logRequest(method: String, params: Map<String, String?>) {
        if (ApiConfig.isConfigured() && ApiConfig.env.isLogEnabled()) {
            Log.d("ApiRequest", "$method $params")
        }
    }

    /**
     * Sends the request on the calling thread, trying again on a network failure up to the retry
     * count.
     */
    @Throws(IOException::class, VKApiExecutionException::class)
    fun call(client: OkHttpClient): T {
        var attempt = 0
        while (true) {
            try {
                return execute(client)
            } catch (e: IOException) {
                if (attempt >= retryCount) throw e
                attempt++
            }
        }
    }

    private fun execute(client: OkHttpClient): T {
        val env = ApiConfig.env
        val form = FormBody.Builder()
        params.forEach { (key, value) -> if (value != null) form.add(key, value) }
        form.add("v", getVersion())
        form.add("lang", env.getLanguage())
        if (!skipAuth) {
            env.getAccessToken().takeIf { it.isNotEmpty() }?.let { form.add("access_token", it) }
        }
        val base = baseUrl ?: "https://${host ?: env.getApiHost()}"
        val request = Request.Builder()
            .url("$base/method/$method")
            .post(form.build())
            .apply { if (!useCache) cacheControl(CacheControl.FORCE_NETWORK) }
            .build()
        val body = client.newCall(request).execute().use { response -> response.body?.string().orEmpty() }
        val json = JSONObject(body)
        json.optJSONObject("error")?.let { error ->
            val code = error.optInt("error_code")
            if (code !in getAllowedErrorCodes()) {
                throw VKApiExecutionException(code, method, false, error.optString("error_msg"))
            }
        }
        @Suppress("UNCHECKED_CAST")
        return parse(json) as T
    }
}
