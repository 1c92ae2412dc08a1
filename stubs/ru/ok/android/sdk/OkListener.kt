// Stand-in for ru.ok:odnoklassniki-android-sdk (the OK sign-in SDK of the app's maker, not taken from a
// registry): the listener of an OK sign-in result.
package ru.ok.android.sdk

import org.json.JSONObject

interface OkListener {
    fun onSuccess(launchParams: JSONObject)

    fun onError(error: String?)
}
