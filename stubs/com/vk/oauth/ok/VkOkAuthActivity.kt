// Stand-in for the OK (Odnoklassniki) sign-in screen of the sign-in SDK (not rebuilt here). startAuth
// opens nothing, so this sign-in never completes.
package com.vk.oauth.ok

import android.app.Activity

class VkOkAuthActivity : Activity() {

    companion object {
        @JvmStatic
        fun startAuth(activity: Activity, appId: String, appKey: String, redirectUrl: String) = Unit
    }
}
