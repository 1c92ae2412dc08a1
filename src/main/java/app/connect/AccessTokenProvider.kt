/*
 * Exposes the access token either synchronously as a nullable value, or asynchronously through a
 * callback.
 */
package app.connect

import android.content.Context
import app.functions.Function1

interface AccessTokenProvider {
    fun getAccessToken(): String?
    fun requestAccessToken(ctx: Context, callback: (String?) -> Unit)
}
