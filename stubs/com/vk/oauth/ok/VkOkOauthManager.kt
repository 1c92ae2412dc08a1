// Stand-in for the OK (Odnoklassniki) sign-in module of the sign-in SDK (not rebuilt here): the app id
// read from the app's resources by the name the module uses, and the module's redirect uri.
package com.vk.oauth.ok

import android.content.Context
import android.content.Intent
import ru.ok.android.sdk.OkListener

object VkOkOauthManager {

    /** The value of the string resource vk_odnoklassniki_app_id, or "" when the app has none. */
    @JvmStatic
    fun getAppId(context: Context): String {
        val id = context.resources.getIdentifier("vk_odnoklassniki_app_id", "string", context.packageName)
        return if (id != 0) context.getString(id) else ""
    }

    /** okauth://ok{appId}, the redirect OK sends the result to; "" before an app id is known. */
    @JvmStatic
    fun getOkRedirectUri(): String = ""

    /** The OK sign-in screen opens nothing, so no result is this module's. */
    @JvmStatic
    fun onOAuthCodeFlowResult(requestCode: Int, resultCode: Int, intent: Intent?, listener: OkListener): Boolean = false
}
