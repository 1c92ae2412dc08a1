/*
 * Implements the AuthRouter callbacks by logging each request and forwarding it to the router or
 * coordinator held by the SignUpSession. Several callbacks first copy auth metadata, a
 * forced-password value or a force-sign-up flag into the session's dataHolder. showMultiAccount
 * and setFlags load the saved accounts asynchronously through loadUsers and choose the next screen
 * in a callback on the main thread. The companion helpers pair each navigation with a
 * RegistrationFunnel event and, where a stat sender is given, a stat call.
 */
package com.vk.auth

import com.vk.auth.internal.AuthInternalProvider
import com.vk.auth.main.AccountsRepository
import com.vk.auth.main.AuthStatSender
import com.vk.auth.main.RestoreReason
import com.vk.auth.main.SignUpCallback
import com.vk.auth.main.SignUpRouter
import com.vk.auth.main.SignUpSession
import com.vk.auth.screendata.MultiAccountData
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.screendata.VkEmailRequiredData
import com.vk.auth.signup.VkAdditionalSignUpData
import com.vk.auth.validation.VkBanRouterInfo
import com.vk.auth.validation.VkPassportRouterInfo
import com.vk.auth.validation.VkValidateRouterInfo
import com.vk.auth.validation.fullscreen.helper.PhoneValidationPendingEvent
import com.vk.auth.validation.internal.PhoneValidationContract.ValidationDialogMetaInfo
import com.vk.auth.verification.checkaccess.VkCheckAccessRequiredData
import com.vk.core.extensions.subscribeSafe
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.log.L as AppLogger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import phonemask.PhoneMaskMapper

internal open class AuthScreenOpenerDelegate(
    private val activity: DefaultAuthActivity,
    open val routerProvider: SignUpSession
) : AuthRouter {

    override fun showEmailRequired(data: VkEmailRequiredData) {
        AppLogger.d("$logPrefix open email required, domains=${ data.domains.joinToString() }, domain=${ data.domain }, username=${ data.username }, ads=${ data.ads }")
        // Written before the router call, so the session already holds this flow's metadata when
        // the screen is opened.
        routerProvider.dataHolder.authMetaInfo = data.authMetaInfo
        routerProvider.router.openEmailRequired(data)
    }

    override fun showValidatePhone(data: VkValidatePhoneRouterInfo) {
        AppLogger.d("$logPrefix open validate phone, libverify=${ data.libverifyScreenData != null }, meta=${ data.authMetaInfo }")
        routerProvider.dataHolder.authMetaInfo = data.authMetaInfo
        routerProvider.dataHolder.forcedPassword = data.forcedPassword
        // Libverify data takes priority: when it is present, verificationScreenData is not used;
        // otherwise the alternative verification screen opens.
        data.libverifyScreenData?.let {
            routerProvider.router.openLibverify(it)
        } ?: routerProvider.router.openVerificationAlt(data.verificationScreenData)
    }

    override fun showBan(data: VkBanRouterInfo) {
        AppLogger.d("$logPrefix open banned page")
        routerProvider.dataHolder.authMetaInfo = data.authMetaInfo
        routerProvider.router.showBanInfo(data.banInfo)
    }

    override fun showRestore(untrustedRestoreReason: RestoreReason) {
        AppLogger.d("$logPrefix open restore")
        routerProvider.router.openRestore(untrustedRestoreReason)
    }

    override fun showCheckAccess(data: VkCheckAccessRequiredData) {
        AppLogger.d("$logPrefix open validate access")
        routerProvider.router.openCheckAccess(data)
    }

    override fun showErrorCode(code: Int) {
        AppLogger.d("$logPrefix open login confirmation")
        routerProvider.router.showErrorCode(code)
    }

    override fun showMultiAccount(multiAccountData: MultiAccountData) {
        val router = routerProvider.router
        val accountsRepository = AuthInternalProvider.accountsRepository

        // With no accounts repository there is nothing to compare, so landing opens at once
        // without loading.
        if (accountsRepository == null) {
            openLandingFromMultiAccount(router)
            return
        }

        // Passes withCheck = true, unlike setFlags. Landing opens when no users are stored or when
        // they are exactly the accounts in multiAccountData; only otherwise does the multi-account
        // screen open.
        loadUsers(accountsRepository, withCheck = true) { users ->
            if (users.isNullOrEmpty()) {
                openLandingFromMultiAccount(router)
            } else {
                // Compares both sizes and id sets. For example, stored ids [1,2] against accounts
                // [2,1] count as the same, so landing opens. Stored ids [1,2,3] open the
                // multi-account screen with a user count of 3.
                if (hasSameUsers(users, multiAccountData)) {
                    openLandingFromMultiAccount(router)
                } else {
                    openExchangeUsersFromMultiAccount(router, multiAccountData, users.size)
                }
            }
        }
    }

    override fun showValidationDialog(data: ValidationDialogMetaInfo) {
        AppLogger.d("$logPrefix open verification ask number, $data")
        routerProvider.router.showValidationDialog(data)
    }

    override fun showValidate(data: VkValidateRouterInfo) {
        AppLogger.d("$logPrefix open validation, $data")
        val router = routerProvider.router

        // EnterSmsCode maps sid to the code screen's secret, isAuth to isForcePassword, and
        // converts the phone mask into router info. EnterPhone opens the password screen with the
        // same sid and isAuth.
        when (data) {
            is VkValidateRouterInfo.EnterSmsCode -> router.openVerificationCode(
                phoneInfoWrapper = null,
                code = data.code,
                secret = data.sid,
                isForcePassword = data.isAuth,
                routerInfo = PhoneMaskMapper.fromPhoneMask(data.phoneMask),
                verificationSkipBehaviour = data.skipBehaviour
            )

            is VkValidateRouterInfo.EnterPhone -> router.openPasswordScreen(data.sid, data.isAuth)
        }
    }

    override fun showPhoneValidationPending(event: PhoneValidationPendingEvent) {
        AppLogger.d("$logPrefix open success verification, $event")
        routerProvider.router.showPhoneValidationPending(event)
    }

    override fun setFlags(openEnterLoginPassword: Boolean, untrustedOnlyMode: Boolean) {
        val router = routerProvider.router
        val accountsRepository = AuthInternalProvider.accountsRepository
        val statSender = AuthInternalProvider.statSender

        // With a repository, the landing or exchange choice waits for the users to load. The
        // login-password screen is opened afterwards, inside the same callback.
        if (accountsRepository != null) {
            loadUsers(accountsRepository) { users ->
                if (users.isNullOrEmpty()) {
                    openLanding(statSender, router)
                } else {
                    openExchangeUsers(statSender, router, users.size)
                }

                if (openEnterLoginPassword) {
                    router.openLoginPassword(true)
                }
            }
        } else {
            // Without a repository, both steps run synchronously in the same order: landing first,
            // then the optional login-password screen.
            openLanding(statSender, router)
            if (openEnterLoginPassword) {
                router.openLoginPassword(true)
            }
        }
    }

    override fun showPassport(data: VkPassportRouterInfo) {
        AppLogger.d("$logPrefix open passport")
        routerProvider.dataHolder.authMetaInfo = data.authMetaInfo
        routerProvider.router.openPassport(data.sid, data.passportData)
    }

    override fun showExtendToken(data: VkExtendTokenData) {
        AppLogger.d("$logPrefix open extendToken, $data")
        when (data) {
            VkExtendTokenData.EnterByLoginPassword -> routerProvider.router.openLoginPassword(true)
            VkExtendTokenData.SignUp -> {
                // The flag is set on the session before the sign-up screen opens, so it is already
                // in place when that flow starts.
                routerProvider.dataHolder.forceSignUp = true
                routerProvider.router.openSignUp()
            }
        }
    }

    override fun showEmailVerification(data: VerificationScreenData.Email) {
        AppLogger.d("$logPrefix open validate email")
        routerProvider.router.openVerification(data)
    }

    override fun showAdditionalSignUp(data: VkAdditionalSignUpData) {
        AppLogger.d("$logPrefix open additional sign up, ${data.signUpFields}")
        routerProvider.dataHolder.authMetaInfo = data.authMetaInfo
        // Additional sign-up goes through the session's coordinator rather than its router, with a
        // new SignUpCallback for each call.
        routerProvider.coordinator.openAdditionalSignUp(
            signUpFields = data.signUpFields,
            sid = data.sid,
            signUpIncompleteFieldsModel = data.signUpIncompleteFieldsModel,
            callback = SignUpCallback.callback(),
            forceSignUp = data.forceSignUp
        )
    }

    /**
     * @return true if [users] hold exactly the accounts of [data], in any order
     */
    private fun hasSameUsers(
        users: List<AccountsRepository.UserEntry>,
        data: MultiAccountData
    ) = users.size == data.accounts.size &&
            users.map { it.userId }.toSet() == data.accounts.toSet()

    fun loadUsers(
        accountsRepository: AccountsRepository,
        withCheck: Boolean = false,
        onLoadedCallback: (List<AccountsRepository.UserEntry>) -> Unit
    ) {
        // The repository stream is subscribed on the io scheduler and its result is delivered on
        // the main thread, so onLoadedCallback may navigate directly.
        accountsRepository.loadUsers(activity, withCheck)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeSafe { onLoadedCallback(it) }
    }

    private companion object {

        val logPrefix = "[AuthScreenOpenerDelegate]"

        /**
         * Landing is opened with restored = true and starts the registration funnel; no stat is
         * sent on this path.
         */
        fun openLandingFromMultiAccount(router: SignUpRouter) {
            AppLogger.d("$logPrefix open landing from MultiAccount")
            RegistrationFunnel.startRegistration()
            router.openLandingScreen(restored = true)
        }

        /**
         * Records the number of stored users in the funnel and opens the multi-account screen with
         * the given data.
         */
        fun openExchangeUsersFromMultiAccount(
            router: SignUpRouter,
            data: MultiAccountData,
            usersCount: Int
        ) {
            AppLogger.d("$logPrefix open exchange users from MultiAccount")
            RegistrationFunnel.startProceedAs(usersCount)
            router.openMultiAccount(data)
        }

        /**
         * Same as the multi-account landing, with an added landing stat when a stat sender is
         * available.
         */
        fun openLanding(statSender: AuthStatSender?, router: SignUpRouter) {
            AppLogger.d("$logPrefix open landing")
            RegistrationFunnel.startRegistration()
            statSender?.sendLandingStat()
            router.openLandingScreen(restored = true)
        }

        fun openExchangeUsers(
            statSender: AuthStatSender?,
            router: SignUpRouter,
            usersCount: Int
        ) {
            AppLogger.d("$logPrefix open exchange users")
            RegistrationFunnel.startProceedAs(usersCount)
            statSender?.sendExchangeStat()
            // Exchange does not open a screen; it ends the flow through the router after recording
            // the user count and the exchange stat.
            router.finishFlow()
        }
    }
}
