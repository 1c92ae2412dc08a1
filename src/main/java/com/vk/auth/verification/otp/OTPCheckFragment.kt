/*
 * Hosts the one-time-code check screen and builds its argument bundles for four entry flows:
 * login, validation, passwordless login and sign-up. The companion's builder functions turn
 * flow-specific data into BaseCheckFragment.createArgs calls, each choosing a CheckPresenterInfo
 * variant for the presenter. Once the view exists, onViewCreated creates a
 * MaxMessengerStubController over a ViewStub. onCodeStateChanged then shows or hides that
 * controller depending on whether the current code state is the messenger wait state. Permission
 * results from the registered launcher are forwarded to the same controller, which onDestroy
 * releases.
 */
package com.vk.auth.verification.otp

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import basecheck.BaseCheckFragment
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.verification.base.CheckPresenterInfo
import com.vk.auth.verification.base.CodeState
import com.vk.auth.verification.base.stats.VerificationStatStartedFromReg
import com.vk.core.serialize.Serializer
import com.vk.superapp.analytics.di.SakAnalyticsComponent
import com.vk.superapp.api.states.VkAuthState
import di.diScope
import ids.ViewIds
import maxmessenger.MaxMessengerStubController
import maxmessenger.PermissionRequestContract
import otpcheck.OtpPresenter
import otpcheck.OtpView

internal class OTPCheckFragment : BaseCheckFragment<OtpPresenter>(), OtpView {

    companion object {

        /**
         * Forwards the permission launcher's outcome to the stub controller. If the view has not
         * been created yet, the controller is null and the result is dropped.
         */
        private fun OTPCheckFragment.handleActivityResult(result: Boolean) {
            if (result) {
                stubController?.onPermissionGranted()
            } else {
                stubController?.onPermissionDenied()
            }
        }

        /**
         * The password from authState becomes the initial password only when useLoginInRestore is
         * true. Otherwise takeIf yields null and no password is passed.
         */
        fun authArgsBundle(args: AuthArgs): Bundle {
            return BaseCheckFragment.createArgs(
                phoneMask = args.phoneMask,
                validationSid = args.validationSid,
                checkPresenterInfo = CheckPresenterInfo.Auth(args.authState),
                initialCodeState = args.initialCodeState,
                pushDeviceName = args.deviceName,
                initialPassword = args.takeIf { it.useLoginInRestore }?.authState?.password,
                0
            )
        }

        fun validationBundle(args: ValidationArgs): Bundle {
            return BaseCheckFragment.createArgs(
                phoneMask = args.phoneMask,
                validationSid = args.validationSid,
                checkPresenterInfo = CheckPresenterInfo.Validation(
                    phone = args.phone,
                    isAuth = args.isAuth,
                    isFromDialog = args.isFromDialog
                ),
                initialCodeState = args.initialCodeState
            )
        }

        fun passwordLessBundle(
            verificationScreenData: VerificationScreenData,
            validationSid: String,
            initialCodeState: CodeState?,
            afterPhoneReuse: Boolean
        ): Bundle {
            // Prefers the screen data's own mask, then the validate-phone result's mask, then an
            // empty string. Example: a mask of "  " is blank, so with no validate result the chain
            // ends at "".
            val phoneMask = verificationScreenData.getPhoneMask().takeIf { it.isNotBlank() }
                ?: verificationScreenData.getValidatePhoneResult()?.phoneMask
                ?: ""
            return BaseCheckFragment.createArgs(
                phoneMask = phoneMask,
                validationSid = validationSid,
                checkPresenterInfo = CheckPresenterInfo.PasswordLessAuth(
                    verificationScreenData, afterPhoneReuse
                ),
                initialCodeState = initialCodeState,
                verificationFlag = verificationScreenData.getVerificationFlag()
            )
        }

        /**
         * Uses the same mask fallback as passwordLessBundle and also carries the
         * registration-origin stat into CheckPresenterInfo.SignUp. A missing validate result or
         * device name becomes an empty push device name rather than null.
         */
        fun signUpBundle(
            verificationScreenData: VerificationScreenData,
            validationSid: String,
            initialCodeState: CodeState?,
            statStartedFromReg: VerificationStatStartedFromReg,
            afterPhoneReuse: Boolean
        ): Bundle {
            val phoneMask = verificationScreenData.getPhoneMask().takeIf { it.isNotBlank() }
                ?: verificationScreenData.getValidatePhoneResult()?.phoneMask
                ?: ""
            return BaseCheckFragment.createArgs(
                phoneMask = phoneMask,
                validationSid = validationSid,
                checkPresenterInfo = CheckPresenterInfo.SignUp(
                    verificationScreenData, statStartedFromReg, afterPhoneReuse
                ),
                initialCodeState = initialCodeState,
                verificationFlag = verificationScreenData.getVerificationFlag(),
                pushDeviceName = verificationScreenData.getValidatePhoneResult()?.deviceName.orEmpty()
            )
        }
    }

    /**
     * Registered in a property initializer so it runs while the fragment is being created, as the
     * Activity Result API requires before the fragment is started.
     */
    private val activityResultLauncher = registerForActivityResult(PermissionRequestContract()) { handleActivityResult(it) }

    /**
     * Null until onViewCreated runs. Every use goes through ?., so calls made before then do
     * nothing.
     */
    private var stubController: MaxMessengerStubController? = null

    override fun onCodeStateChanged(codeState: CodeState, codeLength: Int) {
        super.onCodeStateChanged(codeState, codeLength)
        val state = codeState.getCurrentState()
        // Any state other than the messenger wait hides the stub, so switching from the messenger
        // flow to, say, SMS removes it.
        if (state is CodeState.MaxMessengerWait) {
            stubController?.show(state)
        } else {
            stubController?.hide()
        }
    }


    /**
     * savedState is passed through so the presenter can restore itself. startActivityForResult is
     * handed over as a function reference so the presenter can launch activities through this
     * fragment.
     */
    override fun createPresenter(savedState: Bundle?): OtpPresenter {
        return OTPCheckPresenter(
            initInfo = getInitInfo(),
            initBundle = savedState,
            authStateProvider = getAuthStateProvider(),
            phoneCover = getPhoneCover(),
            startActivityForResult = ::startActivityForResult
        )
    }

    override fun injectDependencies() {
        requirePresenter().attachView(this)
    }

    /**
     * Goes through the activity's back handling. When the fragment is detached, activity is null
     * and nothing happens.
     */
    override fun closeScreen() {
        activity?.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The controller lives until the view is recreated or the fragment itself is destroyed, and is released here.
        stubController?.release()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val stubStub = view.findViewById<ViewStub>(ViewIds.otpCheckStub)
        val phoneMask = getPhoneMask()
        val applicationContext = this@OTPCheckFragment.requireContext().applicationContext
        val requireContext = this@OTPCheckFragment.requireContext()
        val activityLauncher = activityResultLauncher
        val sakAnalyticsComponent = diScope(this).getComponent(SakAnalyticsComponent::class) as SakAnalyticsComponent
        sakAnalyticsComponent.getAnalytics()
        // onViewCreated can run again after the view is destroyed and rebuilt while the fragment
        // lives on, so the previous controller is released before being replaced.
        stubController?.release()
        // The controller receives both the application context and the fragment's context, plus
        // the permission launcher whose results come back through handleActivityResult.
        stubController = MaxMessengerStubController(
            stubStub,
            phoneMask,
            applicationContext,
            requireContext,
            activityLauncher,
            null
        )
    }


    data class AuthArgs(
        val phoneMask: String,
        val authState: VkAuthState,
        val validationSid: String,
        val initialCodeState: CodeState?,
        val deviceName: String,
        //авторизация была по логину/паролю
        val useLoginInRestore: Boolean
    ) : Serializer.StreamParcelable {
        /**
         * Field order here must match createFromSerializer exactly, since the stream carries no
         * field names.
         */
        override fun serializeTo(s: Serializer) {
            with(s) {
                writeString(phoneMask)
                writeParcelable(authState)
                writeString(validationSid)
                writeParcelable(initialCodeState)
                writeString(deviceName)
                writeBoolean(useLoginInRestore)
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Serializer.Creator<AuthArgs> {
                override fun createFromSerializer(s: Serializer): AuthArgs {
                    // Every field except initialCodeState is force-unwrapped, so a stream holding
                    // null for any of them throws NullPointerException while reading.
                    return AuthArgs(
                        phoneMask = s.readString()!!,
                        authState = s.readParcelable<VkAuthState>(VkAuthState::class.java.classLoader)!!,
                        validationSid = s.readString()!!,
                        initialCodeState = s.readParcelable(CodeState::class.java.classLoader) as CodeState?,
                        deviceName = s.readString()!!,
                        useLoginInRestore = s.readBoolean()
                    )
                }

                override fun newArray(size: Int): Array<AuthArgs?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class ValidationArgs(
        val phone: String?,
        val phoneMask: String,
        val validationSid: String,
        val isAuth: Boolean,
        val initialCodeState: CodeState?,
        val isFromDialog: Boolean
    ) : Serializer.StreamParcelable {
        /**
         * Written in the same order createFromSerializer reads it. phone is the one string here
         * allowed to be null.
         */
        override fun serializeTo(s: Serializer) {
            with(s) {
                writeString(phone)
                writeString(phoneMask)
                writeString(validationSid)
                writeBoolean(isAuth)
                writeParcelable(initialCodeState)
                writeBoolean(isFromDialog)
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Serializer.Creator<ValidationArgs> {
                override fun createFromSerializer(s: Serializer): ValidationArgs {
                    // phoneMask and validationSid are force-unwrapped and throw on null, while
                    // phone and initialCodeState may come back null.
                    return ValidationArgs(
                        phone = s.readString(),
                        phoneMask = s.readString()!!,
                        validationSid = s.readString()!!,
                        isAuth = s.readBoolean(),
                        initialCodeState = s.readParcelable(CodeState::class.java.classLoader) as CodeState?,
                        isFromDialog = s.readBoolean()
                    )
                }

                override fun newArray(size: Int): Array<ValidationArgs?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
