// Stand-in for the ESIA (Gosuslugi) sign-in module of the sign-in SDK (not rebuilt here): startAuth opens
// the uri it is given in a browser; no result comes back to the app.
package com.vk.auth.oauth.esia

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment

object VkEsiaOauthManager {

    @JvmStatic
    fun startAuth(activity: Activity, uri: Uri) = activity.startActivity(Intent(Intent.ACTION_VIEW, uri))

    @JvmStatic
    fun startAuth(fragment: Fragment, uri: Uri) = fragment.startActivity(Intent(Intent.ACTION_VIEW, uri))
}
