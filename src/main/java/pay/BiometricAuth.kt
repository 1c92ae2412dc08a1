/*
 * Shows a biometric prompt configured through a chainable builder and reports the outcome through
 * three optional callbacks; a companion object checks whether biometrics can be used. Setters only
 * store values. show() creates a BiometricPrompt on the given activity, delivers events on the
 * main thread and starts authentication. show() does not check availability itself, so isAvailable
 * can be called first.
 */
package pay

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import androidx.core.content.ContextCompat
import com.vk.tv.R

/**
 * Biometric authentication wrapper.
 * Provides a builder pattern for authentication with callbacks.
 */
class BiometricAuth {

    class BiometricAuthBuilder {
        private var successCallback: ((BiometricPrompt.AuthenticationResult) -> Unit)? = null
        private var errorCallback: (() -> Unit)? = null
        private var failedCallback: (() -> Unit)? = null
        private var title: String? = null
        private var subtitle: String? = null

        fun setSuccessCallback(callback: ((BiometricPrompt.AuthenticationResult) -> Unit)?): BiometricAuthBuilder {
            this.successCallback = callback
            return this
        }

        fun setErrorCallback(callback: (() -> Unit)?): BiometricAuthBuilder {
            this.errorCallback = callback
            return this
        }

        fun setFailedCallback(callback: (() -> Unit)?): BiometricAuthBuilder {
            this.failedCallback = callback
            return this
        }

        fun setTitle(title: String?): BiometricAuthBuilder {
            this.title = title
            return this
        }

        fun setSubtitle(subtitle: String?): BiometricAuthBuilder {
            this.subtitle = subtitle
            return this
        }

        fun show(activity: FragmentActivity) {
            // The callbacks read the builder's fields when an event arrives, so setters called
            // after show() still change what is invoked.
            val authCallback = object : BiometricPrompt.AuthenticationCallback() {
                // Terminal event: fires once for errors including user cancel and the negative
                // button, with the code and message discarded.
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                    errorCallback?.invoke()
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    successCallback?.invoke(result)
                }

                // Fires for each rejected attempt while the prompt stays open, so it can repeat
                // before success or error.
                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    failedCallback?.invoke()
                }
            }

            val prompt = BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), authCallback)
            val promptInfo = BiometricPrompt.PromptInfo.Builder().apply {
                setTitle(this@BiometricAuthBuilder.title ?: "")

                setSubtitle(this@BiometricAuthBuilder.subtitle)
                // PromptInfo requires negative button text unless device credentials are allowed,
                // which this builder never enables.
                setNegativeButtonText(activity.getString(R.string.biometric_prompt_negative_button))
            }.build()

            prompt.authenticate(promptInfo)
        }
    }

    companion object BiometricAvailabilityChecker {
        fun isAvailable(context: Context): Boolean {
            val biometricManager = BiometricManager.from(context)
            // Any status other than BIOMETRIC_SUCCESS, such as no hardware or nothing enrolled,
            // returns false.
            return biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS
        }
    }
}
