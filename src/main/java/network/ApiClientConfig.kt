/*
 * Supplies the API client's settings by forwarding credentials to authBridge, app data to
 * ApiConfig.appInfo and device data to Screen and DeviceIdProvider. HTTPS is fixed on; debugging,
 * logging and custom hosts are fixed off. Several getters build a new handler object on every
 * call. The nested handlers turn token lists into stored credentials and API failures into
 * logouts.
 */
package network

import android.content.Context
import auth.AccessToken
import com.vk.api.base.ApiConfig
import com.vk.api.internal.ApiEventSink
import com.vk.api.internal.ClientInfoProvider
import com.vk.api.sdk.m_2
import com.vk.api.sdk.n_2
import com.vk.api.sdk.VKHost
import com.vk.bridges.authBridge
import com.vk.core.concurrent.ThreadPools
import com.vk.core.util.DeviceIdProvider
import com.vk.core.util.LangUtils
import com.vk.core.util.Screen
import com.vk.dto.common.data.ApiObject
import com.vk.dto.common.data.PrivacySetting
import com.vk.dto.common.id.UserId
import kotlin.collections.a0_2
import io.reactivex.rxjava3.core.Scheduler
import org.json.JSONObject

class ApiClientConfig(override val context: Context) : ApiConfig.Delegate {

    override fun appId(): Int = ApiConfig.appInfo.appId()

    override fun deviceId(): String = DeviceIdProvider.deviceId(context)

    override fun accessToken(): String = authBridge().accessToken()

    override fun expiresIn(): Int = authBridge().expiresIn()

    override fun secret(): String = authBridge().secret()

    override fun createdMs(): Long = authBridge().createdMs()

    override fun isHttpsEnabled(): Boolean = true

    override fun lang(): String = LangUtils.lang()

    override fun isDebug(): Boolean = false

    override fun apiVersion(): String = ApiConfig.appInfo.apiVersion()

    /**
     * Built from baseDomain on each call, so a host of example.com gives api.example.com;
     * defaultApiHost yields the same string.
     */
    override fun apiHost(): String = "api.$baseDomain"

    override fun isLogEnabled(): Boolean = false

    override fun credentialsListener(): com.vk.api.sdk.b_2 = TokenUpdateHandler()

    /**
     * Ignores the JSON and returns a new empty list every time.
     */
    override fun parsePrivacyRules(json: JSONObject): List<PrivacySetting.PrivacyRule> = ArrayList()

    override fun defaultApiHost(): String = "api.$baseDomain"

    override fun callbackScheduler(): Scheduler = ThreadPools.callbackScheduler()

    override fun clientInfoProvider(): ClientInfoProvider = DefaultApiTracker()

    override fun apiErrorListener(): n_2 = UserDeactivationHandler()

    override fun density(): Float = Screen.density()

    override fun eventSink(): ApiEventSink = ApiDebugLogger()

    override fun isTablet(): Boolean = Screen.isTablet(context)

    override fun networkScheduler(): Scheduler = ThreadPools.networkScheduler()

    override fun isCustomApiHost(): Boolean = false

    override fun updateObjects(map: Map<String, ApiObject>) = Unit

    override fun userId(): UserId = authBridge().userId()

    /**
     * A getter, not a stored value, so it calls VKHost.getHost() again on every access.
     */
    val baseDomain: String get() = VKHost.getHost()

    /**
     * Returns the given time unchanged, empty signature values, and empty install info with time
     * zero.
     */
    class DefaultApiTracker : ClientInfoProvider {

        override fun correctTime(time: Long): Long = time

        override fun appSignature(context: Context): Pair<String, ByteArray> = Pair("", byteArrayOf())

        override fun installInfo(): Pair<String, Long> = "" to 0L
    }

    class TokenUpdateHandler : com.vk.api.sdk.b_2 {
        /**
         * Passes the list to a0_2.d0 and returns at once when that yields null. Otherwise it first
         * stores the token, secret, expiry and creation time in authBridge. It then publishes
         * those four values together with the user id through PushReadyBridge.
         */
        override fun a(list: List<AccessToken>) {
            val result = a0_2.d0(list) ?: return
            val accessToken = result.token()
            val secret = result.secret()
            val expiresIn = result.expiresIn()
            val createdMs = result.createdMs()
            val userId = result.userId()
            authBridge().setCredentials(accessToken, secret, expiresIn, createdMs)
            PushReadyBridge.setUserTokenResult(
                m_2(accessToken, secret, expiresIn, createdMs, userId)
            )
        }
    }

    /**
     * Every path logs out with false as the second argument; only the reason string differs.
     */
    class UserDeactivationHandler : n_2 {
        override fun a(s: String, id: UserId) {
            authBridge().logout("user_deactivated", false)
        }

        /**
         * The reason depends only on json: non-null gives banned and null gives api_error,
         * whatever s, id or e hold.
         */
        override fun b(s: String, json: JSONObject?, id: UserId, e: Throwable) {
            if (json != null) {
                authBridge().logout("banned", false)
            } else {
                authBridge().logout("api_error", false)
            }
        }
    }
}
