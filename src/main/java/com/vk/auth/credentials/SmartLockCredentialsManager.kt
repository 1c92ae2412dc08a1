/*
 * Loads, saves and deletes login credentials through the Google Play services Credentials API
 * (Smart Lock). Loading is done by a loader bound to a fragment and saving by a saver bound to an
 * activity; when the API answers with a resolvable error, the loader or saver starts the
 * resolution dialog with the caller's request code, and the result comes back to that fragment or
 * activity's onActivityResult. After loading, parseCredentials reads the chosen credential out of
 * that result. Both paths share resolveException for failure handling and the companion converters
 * between VkAuthCredentials and Credential.
 */
package com.vk.auth.credentials

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import androidx.fragment.app.Fragment
import com.google.android.gms.tasks.Task
import com.google.android.gms.auth.api.credentials.CredentialRequestResponse
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsOptions
import com.vk.auth.credentials.CredentialsManager.CredentialsLoader
import com.vk.auth.credentials.CredentialsManager.CredentialsSaver
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.common.api.ResolvableApiException
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.log.L as AppLogger

/**
 * Provider for storing and loading credentials through smart lock
 * @param context any context, its application context is kept
 */
class SmartLockCredentialsManager(context: Context) : CredentialsManager {

    /**
     * Only the application context is kept, so this manager holds no reference to the Activity or
     * Fragment it was created from; the loader and saver take their own UI context instead.
     */
    private val context: Context = context.applicationContext

    override fun createSaver(activity: Activity): CredentialsSaver {
        return ActivityCredentialsSaver(activity)
    }

    /**
     * Deletes the matching credential from Smart Lock rather than storing it; the outcome is only
     * logged and never reported to the caller.
     */
    override fun save(credentials: VkAuthCredentials) {
        val options = CredentialsOptions.Builder()
            .build()
        val client = Credentials.getClient(context, options)

        client
            .delete(credentials.toCredential())
            .addOnCompleteListener { it.logDeleteResult() }
    }

    override fun createLoader(fragment: Fragment): CredentialsLoader {
        return FragmentCredentialsLoader(fragment = fragment)
    }

    /**
     * Implementation of the SmartLock credentials loading from the fragment
     * @property fragment fragment that opens the "resolution" intentSender
     */
    inner class FragmentCredentialsLoader(private val fragment: Fragment) : CredentialsLoader {

        override fun load(requestCode: Int, onSuccess: (VkAuthCredentials) -> Unit, onError: (Throwable) -> Unit) {
            RegistrationFunnel.smartLockUseSuggest()

            val options = CredentialsOptions.Builder()
                .build()
            // requireActivity throws IllegalStateException if the fragment is not attached, so
            // load must be called while the fragment is attached.
            val client = Credentials.getClient(fragment.requireActivity(), options)

            client
                .request(
                    CredentialRequest.Builder()
                        .setPasswordLoginSupported(true)
                        .build()
                )
                .addOnCompleteListener { it.onLoadComplete(onSuccess, onError, requestCode) }
        }

        override fun parseCredentials(intent: Intent): VkAuthCredentials? {
            // Meant for the Intent delivered to onActivityResult after the resolution started in
            // onLoadComplete; returns null when the Intent has no Credential under this extra key.
            return intent.getParcelableExtra<Credential>("com.google.android.gms.credentials.Credential")?.toVkCredentials()
        }

        private fun Task<CredentialRequestResponse>.onLoadComplete(
            onSuccess: (VkAuthCredentials) -> Unit,
            onError: (Throwable) -> Unit,
            requestCode: Int
        ) {
            if (isSuccessful) {
                val credential = result.credential!!
                // The credential id is the username that toVkCredentials passes on to the caller.
                AppLogger.debug("Smart lock: credential load finished with success (${credential.id})")
                onSuccess(credential.toVkCredentials())
            } else {
                val exception = exception
                AppLogger.debug("Smart lock: credential load failed ($exception)")
                // Only the loading path reports a cancel event to the registration funnel before
                // forwarding the error.
                resolveException(
                    task = this,
                    onFailure = {
                        RegistrationFunnel.smartLockUseCanceled()
                        onError(it)
                    },
                    onResolution = {
                        fragment.startIntentSenderForResult(it, requestCode, null, 0, 0, 0, null)
                    }
                )
            }
        }

    }

    /**
     * Implementation of the SmartLock credentials saving through the activity
     * @property activity activity for opening "resolution" intentSender
     */
    inner class ActivityCredentialsSaver(private val activity: Activity) : CredentialsSaver {

        override fun save(requestCode: Int, credentials: VkAuthCredentials, onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
            // Only the saving client enables forceEnableSaveDialog; the deletion and loading
            // clients use default options.
            val options = CredentialsOptions.Builder()
                .forceEnableSaveDialog()
                .build()
            val client = Credentials.getClient(activity, options)

            client
                .save(credentials.toCredential())
                .addOnCompleteListener { it.onSaveComplete(onSuccess, onError, requestCode) }
        }

        /**
         * On success nothing else happens; on a resolvable failure the save dialog is started with
         * requestCode and onSuccess is not called by this class, so the activity must handle the
         * outcome in onActivityResult.
         */
        private fun Task<Void>.onSaveComplete(onSuccess: () -> Unit, onError: (Throwable) -> Unit, requestCode: Int) {
            if (isSuccessful) {
                AppLogger.debug("Smart lock: credential save finished with success")
                onSuccess()
            } else {
                resolveException(
                    task = this,
                    onFailure = onError,
                    onResolution = {
                        activity.startIntentSenderForResult(it, requestCode, null, 0, 0, 0, null)
                    }
                )
            }
        }

    }

    private fun resolveException(
        task: Task<*>,
        onFailure: (Throwable) -> Unit,
        onResolution: (IntentSender) -> Unit
    ) {
        val e = task.exception
        // A ResolvableApiException means the user can fix the failure in a dialog; its
        // intentSender is handed to onResolution, and any exception thrown while starting it goes
        // to onFailure instead.
        if (e is ResolvableApiException) {
            val rae = e
            try {
                onResolution(rae.resolution.intentSender)
            } catch (th: Throwable) {
                onFailure(th)
            }
        } else {
            // Any other failure goes straight to onFailure, with an IllegalStateException standing
            // in when the task holds no exception.
            onFailure(e ?: IllegalStateException("Smart lock: task failed without an exception"))
        }
    }

    private fun Task<*>.logDeleteResult() {
        if (isSuccessful) {
            AppLogger.debug("Smart lock: credential deleted")
        } else {
            AppLogger.error("Smart lock: credential failed to delete", exception)
        }
    }

    companion object {

        /**
         * Convert vk auth credentials to the smart lock credential
         */
        private fun VkAuthCredentials.toCredential(): Credential {
            val builder = Credential.Builder(username)
            // The password is set only when it is non-empty; for example username "user1" with
            // password "" gives a Credential with id "user1" and no password.
            if (!password.isNullOrEmpty()) {
                builder.setPassword(password)
            }
            return builder.build()
        }

        /**
         * Convert smart lock credential to the vk auth credentials
         */
        private fun Credential.toVkCredentials(): VkAuthCredentials {
            // The id becomes the username and the password is passed through, so it may be null.
            return VkAuthCredentials(id, password)
        }
    }
}
