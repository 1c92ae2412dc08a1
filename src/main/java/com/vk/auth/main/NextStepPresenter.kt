/*
 * Routes the user after phone confirmation by choosing one handler per confirmed next step.
 * handleNextStep asks the Factory for a handler, then either runs it or falls back to the phone
 * data screen. Every handler reads the verification screen data, confirm response and delegate
 * from PhoneConfirmedInfo, and the sign-up data holder and router from the presenter, so all four
 * share one set of helper actions. AUTH authorizes by sid, REGISTRATION opens the phone screen,
 * and both SHOW_* steps open the existing-profile screen only when the response carries a profile.
 */
package com.vk.auth.main

import android.content.Context
import com.vk.auth.AuthHelper
import com.vk.auth.screendata.VkExistingProfileScreenData
import com.vk.superapp.api.dto.auth.VkAuthConfirmResponse
import com.vk.superapp.api.states.VkAuthState

internal open class NextStepPresenter(
    context: Context,
    dataHolder: SignUpDataHolder,
    router: SignUpRouter,
    screenOrder: SignUpScreenOrder
) : BaseSignUpPresenter(context, dataHolder, router, screenOrder) {

    /**
     * Falls back to the phone screen when the handler cannot proceed, e.g. a SHOW_* step
     * with no profile in the confirm response.
     */
    protected fun handleNextStep(phoneConfirmedInfo: PhoneConfirmedInfo) {
        // The handler is chosen from the separate nextStep field, not from anything inside the
        // confirm response, and the when in Factory covers every NextStep value.
        val handler = NextStepHandler.Factory.createHandler(phoneConfirmedInfo, this)
        if (handler.canProceed()) {
            handler.proceed()
        } else {
            handler.navigateToPhone()
        }
    }

    /**
     * The fields below are read once at construction, so a handler acts on the PhoneConfirmedInfo
     * and presenter state it was created with.
     */
    sealed class NextStepHandler(
        phoneConfirmedInfo: PhoneConfirmedInfo,
        private val presenter: NextStepPresenter
    ) {
        private val screenData = phoneConfirmedInfo.verificationScreenData
        private val confirmResponse = phoneConfirmedInfo.vkAuthConfirmResponse
        private val authDelegate = phoneConfirmedInfo.authDelegate
        private val dataHolder = presenter.signUpDataHolder
        private val router = presenter.signUpRouter

        fun navigateToPhone() {
            openPhoneScreen()
        }

        /**
         * The SHOW_* handlers gate canProceed on this check, which is what keeps the !! on the
         * profile in showExistingProfile from throwing.
         */
        fun hasExistingProfile(): Boolean = confirmResponse.profile != null

        fun showExistingProfile(askPassword: Boolean) {
            val canSkipPassword = confirmResponse.canSkipPassword
            // A null phone becomes an empty string, while a null profile throws, so call this only
            // after hasExistingProfile returns true.
            val data = VkExistingProfileScreenData(
                screenData.phone.orEmpty(),
                confirmResponse.profile!!,
                askPassword,
                confirmResponse.sid,
                canSkipPassword
            )
            router.openExistingProfile(data)
        }

        fun openPhoneScreen() {
            presenter.openDataScreen(SignUpRouter.DataScreen.PHONE, authDelegate)
        }

        fun authorize() {
            // The state is built from the confirm response sid and the confirmed phone, with true
            // as the third argument.
            val state = VkAuthState.bySid(confirmResponse.sid, screenData.phone, true)
            val authObservable = AuthHelper.authWithState(presenter.appContext, state, dataHolder.getAuthMetaInfo())
            // The delegate receives the auth observable; this method does not subscribe to it
            // itself.
            authDelegate.handleAuth(authObservable)
        }

        abstract fun canProceed(): Boolean

        abstract fun proceed()

        class AuthHandler(
            phoneConfirmedInfo: PhoneConfirmedInfo,
            presenter: NextStepPresenter
        ) : NextStepHandler(phoneConfirmedInfo, presenter) {
            // Authorizing needs only the sid and the confirmed phone, so it always proceeds.
            override fun canProceed(): Boolean = true

            override fun proceed() {
                authorize()
            }
        }

        companion object Factory {
            fun createHandler(phoneConfirmedInfo: PhoneConfirmedInfo, presenter: NextStepPresenter): NextStepHandler =
                when (phoneConfirmedInfo.nextStep) {
                    VkAuthConfirmResponse.NextStep.AUTH -> AuthHandler(phoneConfirmedInfo, presenter)
                    VkAuthConfirmResponse.NextStep.REGISTRATION -> RegistrationHandler(phoneConfirmedInfo, presenter)
                    VkAuthConfirmResponse.NextStep.SHOW_WITHOUT_PASSWORD -> ShowWithoutPasswordHandler(phoneConfirmedInfo, presenter)
                    VkAuthConfirmResponse.NextStep.SHOW_WITH_PASSWORD -> ShowWithPasswordHandler(phoneConfirmedInfo, presenter)
                }
        }

        /**
         * Registration has no precondition, and proceed opens the same phone data screen that the
         * fallback path uses.
         */
        class RegistrationHandler(
            phoneConfirmedInfo: PhoneConfirmedInfo,
            presenter: NextStepPresenter
        ) : NextStepHandler(phoneConfirmedInfo, presenter) {
            override fun canProceed(): Boolean = true

            override fun proceed() {
                openPhoneScreen()
            }
        }

        class ShowWithoutPasswordHandler(
            phoneConfirmedInfo: PhoneConfirmedInfo,
            presenter: NextStepPresenter
        ) : NextStepHandler(phoneConfirmedInfo, presenter) {
            /**
             * Without a profile in the response, handleNextStep calls navigateToPhone instead of
             * proceed.
             */
            override fun canProceed(): Boolean = hasExistingProfile()

            override fun proceed() {
                showExistingProfile(false)
            }
        }

        class ShowWithPasswordHandler(
            phoneConfirmedInfo: PhoneConfirmedInfo,
            presenter: NextStepPresenter
        ) : NextStepHandler(phoneConfirmedInfo, presenter) {
            override fun canProceed(): Boolean = hasExistingProfile()

            override fun proceed() {
                // Passing true asks for the password on the existing-profile screen, unlike the
                // false passed by ShowWithoutPasswordHandler.
                showExistingProfile(true)
            }
        }
    }
}
