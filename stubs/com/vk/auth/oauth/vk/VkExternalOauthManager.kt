// Stand-in for the external VK sign-in module of the sign-in SDK (not rebuilt here): startAuth opens the
// sign-in uri in a browser; the redirect back to the app is not handled.
package com.vk.auth.oauth.vk

import android.app.Activity
import android.content.Context
import android.content.Intent

object VkExternalOauthManager {

    /** vk{package}://external-auth, the redirect the sign-in page sends its result to. */
    @JvmStatic
    fun getVkExternalRedirectUrl(context: Context): String = "vk${context.packageName}://external-auth"

    /** The redirect back to the app is not handled, so no result is this module's. */
    @JvmStatic
    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?): VkExternalOauthResult = VkExternalOauthResult.Invalid

    @JvmStatic
    fun startAuth(activity: Activity, startParams: VkExternalOauthStartParams) =
        activity.startActivity(Intent(Intent.ACTION_VIEW, startParams.uri))
}
