// Stand-in for the ESIA (Gosuslugi) sign-in module of the sign-in SDK (not rebuilt here): startAuth opens
// the uri it is given in a browser (no result comes back to the app); the client id is read from the
// app's resources and the redirect is the app's own scheme.
package com.vk.auth.oauth.esia

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment

object VkEsiaOauthManager {

    /** The value of the string resource vk_esia_client_id, or "" when the app has none. */
    @JvmStatic
    fun getEsiaClientId(context: Context, appId: Long): String {
        val id = context.resources.getIdentifier("vk_esia_client_id", "string", context.packageName)
        return if (id != 0) context.getString(id) else ""
    }

    /** The redirect the ESIA sign-in page sends its result to: the app's own scheme. */
    @JvmStatic
    fun getEsiaRedirectUrl(context: Context): String = "vk${context.packageName}://esia"

    /** No sign-in is started through a screen that answers, so no result is this module's. */
    @JvmStatic
    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?): VkEsiaAuthResult = VkEsiaAuthResult.Invalid

    @JvmStatic
    fun startAuth(activity: Activity, uri: Uri) = activity.startActivity(Intent(Intent.ACTION_VIEW, uri))

    @JvmStatic
    fun startAuth(fragment: Fragment, uri: Uri) = fragment.startActivity(Intent(Intent.ACTION_VIEW, uri))
}
