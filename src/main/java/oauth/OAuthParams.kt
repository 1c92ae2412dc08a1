package oauth

import auth.RedirectUriProvider

/**
 * 开放授权参数
 * 
 * 不可变值对象，封装用户认证过程中所需的参数。
 * 包括用户凭据和可选的授权配置。
 * 
 * 示例用法：
 * ```kotlin
 * val params = OAuthParams.create(
 *     login = "user@example.com",
 *     password = "userPassword",
 *     clientId = 12345L,
 *     scope = "email,notify",
 *     sourceUrl = "https://example.com/callback"
 * )
 * ```
 * 
 * @property login 用户登录名
 * @property password 用户密码
 * @property clientId OAuth 应用的客户端 ID
 * @property scope 请求的权限范围
 * @property redirectUri 重定向 URI
 * @property sourceUrl 来源 URL
 * @property display 授权窗口的显示方式，例如 "android"
 * @property responseType 要返回的响应类型，例如 "token"
 * @property groupIds 群组 ID
 * @property revoke 为 true 时在参数中写入 "1"
 * @property skipConsent 为 true 时在参数中写入 "1"
 * @property webviewRefreshToken WebView 刷新令牌
 */
class OAuthParams private constructor(
    val login: String,
    val password: String,
    val clientId: Long?,
    val scope: String,
    val redirectUri: String,
    val sourceUrl: String,
    val display: String,
    val responseType: String,
    val groupIds: Long?,
    val revoke: Boolean,
    val skipConsent: Boolean,
    val webviewRefreshToken: String?
) {
    /**
     * 将参数转换为 Map 格式
     * 用于传递给 API 调用
     * 
     * @return 参数 Map
     */
    fun toParams(): Map<String, String> {
        // Sized for at most ten keys. login and password are never written here, so they must be
        // sent some other way.
        val paramsMap = HashMap<String, String>(11)
        ParamsFactory.apply {
            // create always passes a non-null clientId, so client_id is always present in
            // instances it builds.
            paramsMap.putLongIfSet(CLIENT_ID, clientId)
            // putStringIfSet skips only null values. scope, redirectUri, sourceUrl, display and
            // responseType are non-null, so they are always written, even when empty.
            paramsMap.putStringIfSet(SCOPE, scope)
            paramsMap.putStringIfSet(REDIRECT_URI, redirectUri)
            paramsMap.putStringIfSet(SOURCE_URL, sourceUrl)
            paramsMap.putStringIfSet(DISPLAY, display)
            paramsMap.putStringIfSet(RESPONSE_TYPE, responseType)
            // groupIds defaults to null in create, and then group_ids is left out.
            paramsMap.putLongIfSet(GROUP_IDS, groupIds)
            // A false flag leaves the key out rather than writing "0".
            paramsMap.putFlagIfSet(REVOKE, revoke)
            paramsMap.putFlagIfSet(SKIP_CONSENT, skipConsent)
            // create always passes null here, so instances built by it never carry this key.
            paramsMap.putStringIfSet(WEBVIEW_REFRESH_TOKEN, webviewRefreshToken)
        }
        return paramsMap
    }
    
    /**
     * 参数工厂伴生对象
     * 提供创建实例的方法
     */
    companion object ParamsFactory {
        /** OAuth 2.0 参数常量 */
        private const val CLIENT_ID = "client_id"  // 客户端 ID
        private const val SCOPE = "scope"          // 权限范围
        private const val REDIRECT_URI = "redirect_uri"  // 重定向 URI
        private const val DISPLAY = "display"      // 显示方式
        private const val RESPONSE_TYPE = "response_type"  // 响应类型
        private const val REVOKE = "revoke"        // 撤销权限
        private const val SKIP_CONSENT = "skip_consent"    // 跳过同意
        private const val SOURCE_URL = "source_url"        // 来源 URL
        private const val GROUP_IDS = "group_ids"  // 组 ID
        private const val WEBVIEW_REFRESH_TOKEN = "webview_refresh_token"  // WebView 刷新令牌

        /**
         * 创建 OAuthParams 实例
         * 为常见的 OAuth 参数提供默认值
         *
         * @param login 用户登录名
         * @param password 用户密码
         * @param clientId OAuth 应用的客户端 ID
         * @param scope 请求的权限范围
         * @param redirectUri 重定向 URI，默认为 RedirectUriProvider.instance.defaultRedirectUri()
         * @param sourceUrl 来源 URL
         * @param display 授权窗口的显示方式
         * @param responseType 要返回的响应类型
         * @param groupIds 群组 ID
         * @param revoke 为 true 时在参数中写入 "1"
         * @param skipConsent 为 true 时在参数中写入 "1"
         * @return OAuthParams 实例
         */
        fun create(
            login: String,
            password: String,
            clientId: Long,
            scope: String,
            redirectUri: String = RedirectUriProvider.instance.defaultRedirectUri(),
            sourceUrl: String,
            display: String = "android",
            responseType: String = "token",
            groupIds: Long? = null,
            revoke: Boolean = false,
            skipConsent: Boolean = false
        ): OAuthParams {
            // Arguments are positional and must follow the constructor order. The last one fills
            // webviewRefreshToken. The redirectUri default is read from RedirectUriProvider on
            // each call that omits it.
            return OAuthParams(
                login,
                password,
                clientId,
                scope,
                redirectUri,
                sourceUrl,
                display,
                responseType,
                groupIds,
                revoke,
                skipConsent,
                null
            )
        }

        /**
         * 如果 Long 值非空，添加到 Map
         */
        private fun MutableMap<String, String>.putLongIfSet(key: String, value: Long?) {
            // Writes the decimal text, so a clientId of 12345L becomes "client_id" to "12345".
            value?.let { put(key, value.toString()) }
        }

        /**
         * 如果字符串非空，添加到 Map
         */
        private fun MutableMap<String, String>.putStringIfSet(key: String, value: String?) {
            // An empty string is still put. Only null is skipped.
            value?.let { put(key, value) }
        }

        /**
         * 如果为 true，添加 "1"，否则跳过
         */
        private fun MutableMap<String, String>.putFlagIfSet(key: String, flag: Boolean) {
            // For example, revoke = true gives "revoke" to "1", and revoke = false adds nothing.
            if (flag) put(key, "1")
        }
    }
}
