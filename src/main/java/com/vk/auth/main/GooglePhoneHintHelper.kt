/*
 * Implements PhoneHintHelper with the Google Play services credentials API. requestPhoneHint asks
 * the fragment to launch the phone number hint picker under the given request code. The result
 * comes back through the fragment's activity result callback, and parsePhoneHint then reads the
 * chosen number from that result intent.
 */
package com.vk.auth.main

import android.content.Intent
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsOptions
import com.google.android.gms.auth.api.credentials.HintRequest
import com.vk.log.L as AppLogger

class GooglePhoneHintHelper(private val fragment: Fragment) : PhoneHintHelper {

    override fun requestPhoneHint(requestCode: Int, callback: (String) -> Unit) {
        val options = CredentialsOptions.Builder().forceEnableSaveDialog().build()

        val hintRequest = HintRequest.Builder()
            .setPhoneNumberIdentifierSupported(true)
            .build()

        // The picker is started from the fragment, so the result reaches that fragment under
        // requestCode. Launch failures are only logged.
        val intent = Credentials.getClient(fragment.requireContext(), options).getHintPickerIntent(hintRequest)
        try {
            fragment.startIntentSenderForResult(intent.intentSender, requestCode, null, 0, 0, 0, null)
        } catch (t: Throwable) {
            AppLogger.e(t)
        }
    }

    /**
     * Returns null when the intent carries no Credential extra. Otherwise it returns the
     * Credential's id, which the hint picker fills with the phone number.
     */
    override fun parsePhoneHint(intent: Intent): String? {
        val credential: Credential? = intent.getParcelableExtra("com.google.android.gms.credentials.Credential")
        return credential?.id
    }
}
