package com.vk.auth.oauth.strategy

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * A sign-in through an outside service run for a screen that verifies an account: [start] runs it
 * from the screen's fragment, the fragment hands on its activity results, and the outcome comes
 * back through [onSuccess] or [onError].
 */
interface OAuthStrategy {

    /** The fragment the sign-in reports to; called by [start] before the sign-in begins. */
    fun attach(fragment: Fragment) {}

    fun onCreate(activity: Activity, savedInstanceState: Bundle?) {}

    /** True when the result belonged to this sign-in. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    fun onSuccess(token: String, secret: String)

    fun onError(message: String)

    fun start(fragment: Fragment) {
        attach(fragment)
        onCreate(fragment.requireActivity(), null)
    }
}
