/*
 * Reads and writes two Intent extras under fixed string keys: the login-pass flag and the auth
 * payload.
 */
package com.vk.auth

import android.content.Intent
import android.os.Bundle
import com.vk.superapp.api.dto.auth.AuthPayload

object AuthIntentHelper {
        /**
         * A null bundle and a missing key both yield false.
         */
        fun isOpenLoginPass(bundle: Bundle?): Boolean {
            return bundle != null && bundle.getBoolean("openLoginPass", false)
        }

        fun putOpenLoginPass(intent: Intent, value: Boolean): Intent {
            return intent.putExtra("openLoginPass", value)
        }

        fun putAuthPayload(intent: Intent, payload: AuthPayload): Intent {
            return intent.putExtra("authPayload", payload)
        }
}
