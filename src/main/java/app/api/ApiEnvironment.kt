/*
 * Supplies the API request layer with its runtime settings by implementing ApiConfig.Init. Account
 * values such as token, app id, user id and server time are read from the account bridge service
 * on every call, the host from ApiHostStore, and photo options from toggle configs. Requests run
 * on the io scheduler and responses are delivered on the main scheduler. The nested listeners pass
 * refreshed tokens to the account service and the API manager, and turn deactivation or ban
 * callbacks into logouts.
 */
package app.api

import android.content.Context
import app.photo.PhotoBase
import io.reactivex.rxjava3.core.Scheduler
import app.tokens.TokenInfo
import com.vk.api.internal.ApiEventListener
import com.vk.api.internal.ApiTokenProvider
import com.vk.api.request.core.ApiConfig
import com.vk.api.sdk.TokensRefreshedListener
import com.vk.api.sdk.ApiCredentials
import com.vk.api.sdk.UserDeactivationListener
import com.vk.bridges.AccountBridgeHolder
import com.vk.bridges.LogoutData
import com.vk.core.concurrent.VkExecutors
import com.vk.core.util.DeviceUtils
import com.vk.core.util.LocaleUtils
import com.vk.core.util.Screen
import com.vk.dto.common.ImageSizes
import com.vk.dto.common.data.PrivacySetting
import com.vk.dto.common.data.UploadedFile
import com.vk.dto.common.id.UserId
import com.vk.toggle.ToggleConfigs
import org.json.JSONObject

class ApiEnvironment(private val context: Context) : ApiConfig.Init {

    override fun getApiVersionCode(): Int {
        return ApiConfig.getApiVersionCode()
    }

    override fun getDeviceId(): String {
        return DeviceUtils.getDeviceId()
    }

    override fun getAccessToken(): String {
        return AccountBridgeHolder.getService().getAccessToken()
    }

    override fun getAppId(): Int {
        return AccountBridgeHolder.getService().getAppId()
    }

    override fun getAccountName(): String {
        return AccountBridgeHolder.getService().getAccountName()
    }

    override fun getServerTime(): Long {
        return AccountBridgeHolder.getService().getServerTime()
    }

    override fun isHttpsEnabled(): Boolean {
        return true
    }

    override fun getLanguage(): String {
        return LocaleUtils.getSupportedLanguage()
    }

    override fun isLogEnabled(): Boolean {
        return false
    }

    override fun getApiVersion(): String {
        return ApiConfig.getApiVersion()
    }

    override fun isDebugEnabled(): Boolean {
        return false
    }

    override fun getApiHost(): String {
        return ApiHostStore.resolveApiHost()
    }

    override fun isTestServerEnabled(): Boolean {
        return false
    }

    /**
     * Uses the same lookup as getApiHost, so a stored host override moves both the regular and the
     * auth endpoints.
     */
    override fun getAuthApiHost(): String {
        return ApiHostStore.resolveApiHost()
    }

    override fun isValidatePhotoSizesEnabled(): Boolean {
        return ToggleConfigs.isValidatePhotoSizes
    }

    override fun getRequestScheduler(): Scheduler {
        return VkExecutors.ioScheduler()
    }

    /**
     * Each call builds a new provider instance, and so do the other listener getters here.
     */
    override fun getTokenProvider(): ApiTokenProvider {
        return DefaultRetryPolicy()
    }

    override fun getDeactivationListener(): UserDeactivationListener {
        return DeactivationListener()
    }

    override fun getScreenDensity(): Float {
        return Screen.density()
    }

    override fun getPhotoBaseSizes(): List<String>? {
        // Sizes are sent when the photo-base-only toggle is set or a screen mask config exists and
        // reports enabled; with no mask, getPhotoBaseConfig gives null, the safe call yields null,
        // and the comparison with true fails.
        return if (ToggleConfigs.isPhotoBaseOnly || getPhotoBaseConfig()?.isEnabled() == true) {
            ImageSizes.getSizes()
        } else {
            null
        }
    }

    override fun getEventListener(): ApiEventListener {
        return ApiErrorLogger()
    }

    override fun isTablet(): Boolean {
        return Screen.isTablet(context)
    }

    override fun getResponseScheduler(): Scheduler {
        return VkExecutors.mainScheduler()
    }

    override fun isMockEnabled(): Boolean {
        return false
    }

    /**
     * Upload results are accepted and nothing is done with them.
     */
    override fun onFilesUploaded(filesUploaded: Map<String, UploadedFile>) {

    }

    override fun getUserId(): UserId {
        return AccountBridgeHolder.getService().getUserId()
    }

    override fun isStrictModeEnabled(): Boolean {
        return false
    }

    override fun getPhotoBaseConfig(): PhotoBase.Config? {
        // The mask is destructured by position, first the top offset and then the edge offset; a
        // missing mask returns null before any config is built.
        val (offsetTopDp, offsetEdgesDp) = ToggleConfigs.photoBaseScreenMask ?: return null

        return PhotoBase.Config(offsetTopDp, offsetEdgesDp)
    }

    override fun getTokenRefreshListener(): TokensRefreshedListener {
        return TokenRefreshListener()
    }

    override fun parsePrivacyRules(data: JSONObject): List<PrivacySetting.PrivacyRule> {
        // Returns a new empty list whatever JSON is passed in.
        return ArrayList<PrivacySetting.PrivacyRule>()
    }

    override fun getContext(): Context {
        return context
    }

    class TokenRefreshListener : TokensRefreshedListener {
        override fun onTokensRefreshed(tokens: List<TokenInfo>) {
            // Only the first refreshed token is used, destructured by position into five values;
            // an empty list returns with no effect.
            val (oldAccess, oldSecret, unblockUserId, accessBlockedAt, accountId) = tokens.firstOrNull() ?: return

            // The account service is told first, then the API manager's credentials are replaced
            // in the next step.
            AccountBridgeHolder.getService().trackEvent(
                oldAccess,
                oldSecret,
                unblockUserId,
                accessBlockedAt,
            )

            // accountId is wrapped in a UserId so the credentials carry the account they belong
            // to.
            ApiInitializer.sendEvent(
                ApiCredentials(
                    oldAccess,
                    oldSecret,
                    unblockUserId,
                    accessBlockedAt,
                    UserId(accountId)
                )
            )
        }
    }

    class DeactivationListener : UserDeactivationListener {
        override fun onUserDeactivated(data: String, userId: UserId) {
            // Logout reason is fixed to "user_deactivated", with the failing method name taken
            // from data.
            AccountBridgeHolder.getService().logout(
                LogoutData(
                    "user_deactivated",
                    false,
                    methodName = data,
                )
            )
        }

        override fun onUserBanned(data: String, result: JSONObject?, userId: UserId, exception: Throwable?) {
            // Reason is "banned" when a result JSON came back and "api_error" when it is null.
            AccountBridgeHolder.getService().logout(
                LogoutData(
                    if (result != null) "banned" else "api_error",
                    false,
                    methodName = data,
                )
            )
        }
    }

    class DefaultRetryPolicy : ApiTokenProvider {
        /**
         * The expiry is passed through unchanged.
         */
        override fun computeExpiry(expiresInMs: Long): Long {
            return expiresInMs
        }

        override fun getTokenWithExpiry(): Pair<String, Long> {
            return "" to 0L
        }
    }
}
