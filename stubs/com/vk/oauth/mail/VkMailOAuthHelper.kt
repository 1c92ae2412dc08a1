// Stand-in for the Mail.ru sign-in module of the sign-in SDK (not rebuilt here). The silent login has no
// service behind it: it reports an error at once.
package com.vk.oauth.mail

object VkMailOAuthHelper {

    @JvmStatic
    fun startSilentLogin(
        domain: String,
        successCallback: (String, String) -> Unit,
        errorCallback: (String) -> Unit,
    ) = errorCallback(domain)
}
