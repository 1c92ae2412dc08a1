// Stand-in for ru.ok:odnoklassniki-android-sdk (the OK sign-in SDK of the app's maker, not taken from a
// registry): only the member the app calls. It keeps the app id and key it is given and signs no one in.
package ru.ok.android.sdk

import android.content.Context

class Odnoklassniki private constructor(val appId: String, val appKey: String) {

    companion object {
        @Volatile
        private var instance: Odnoklassniki? = null

        @JvmStatic
        fun createInstance(context: Context, appId: String, appKey: String): Odnoklassniki =
            Odnoklassniki(appId, appKey).also { instance = it }
    }
}
