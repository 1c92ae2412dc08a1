package auth.oauth

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/**
 * One outer-service sign-in run by the activity that hosts it: started in [onCreate], finished by
 * the result the service's screen returns.
 */
interface AuthCallback {

    fun onCreate(activity: Activity, savedInstanceState: Bundle?)

    /** True when the result belonged to this sign-in. */
    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?): Boolean

    /** The service signed the user in and gave [code]. */
    fun onSuccess(code: String, redirectUri: String? = null)

    /** The sign-in failed with [message]. */
    fun onFailure(message: String)
}
