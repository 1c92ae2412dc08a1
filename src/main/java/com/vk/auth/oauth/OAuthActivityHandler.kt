/*
 * Contract for OAuth flows that run through an activity: they receive its result data and report
 * an OAuthResult through the callback.
 */
package com.vk.auth.oauth

import android.app.Activity
import android.content.Intent
import android.os.Bundle

interface OAuthActivityHandler {
    fun handleActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        callback: (OAuthResult) -> Unit
    ): Boolean

    fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?)
}
