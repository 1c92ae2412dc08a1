/*
 * Declares the navigation contract of the auth flow. It has one method per destination, such as
 * auth-state, verification-code, credentials, multi-account, restore, ban-info, link, password and
 * email screens, plus a progress toggle and finishFlow. Implementations expose the
 * FragmentActivity they are bound to. Most openers take the sid of the current auth exchange
 * together with screen data, and the verification-related ones also take a CodeState.
 */
package com.vk.auth.main

import androidx.fragment.app.FragmentActivity
import com.vk.auth.fullscreenpassword.FullscreenPasswordData
import com.vk.auth.screendata.LibverifyScreenData
import com.vk.auth.screendata.MultiAccountData
import com.vk.auth.screendata.VkEmailRequiredData
import com.vk.auth.validation.fullscreen.helper.PhoneValidationPendingEvent
import com.vk.auth.validation.internal.PhoneValidationContract
import com.vk.auth.verification.base.CodeState
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.api.states.VkAuthState
import com.vk.bridges.BanInfo

interface SignUpNavigator {

    /**
     * The activity that hosts the screens opened through this interface.
     */
    val fragmentActivity: FragmentActivity

    fun setProgressVisible(visible: Boolean)

    fun openAuthState(state: VkAuthState, sid: String)

    fun openLibverify(data: LibverifyScreenData.Auth)

    /**
     * Receives both a validation sid and the outer sid, so an implementation must keep the two
     * apart.
     */
    fun openVerificationCode(
        validationSid: String,
        validationResendWay: String,
        sid: String,
        isLoginFrom: Boolean,
        codeState: CodeState,
        isRoulette: Boolean
    )

    /**
     * login defaults to an empty string, so callers without a typed login can omit it.
     */
    fun openBaseCheck(
        state: VkAuthState,
        sid: String,
        validationResendWay: String,
        codeState: CodeState,
        isLoginFrom: Boolean,
        login: String = ""
    )

    fun openCredentials(sid: String, credentials: VkAuthCredentials)

    /** The check of a sign-in that the server answered with [state]. */
    fun openAuthStateVerification(state: VkAuthState, phone: String, sid: String, codeState: CodeState, isSwitchLoginForm: Boolean)

    /** The entry of the code sent to [phone] for session [sid]. */
    fun openCodeConfirmation(sid: String, phone: String, hash: String, allowPush: Boolean, codeState: CodeState, allowEmail: Boolean)

    fun showScreen(context: SupportRequest)

    fun openMultiAccount(data: MultiAccountData)

    fun openFullscreenPassword(data: FullscreenPasswordData)

    fun openRestore(restoreReason: RestoreReason)

    fun showBanInfo(banInfo: BanInfo)

    fun openLink(title: String, url: String)

    fun openAuthStateScreen(state: VkAuthState, sid: String)

    fun openPasswordScreen(sid: String, restrict: Boolean)

    fun openEmailRequired(data: VkEmailRequiredData)

    fun showPhoneValidationPending(event: PhoneValidationPendingEvent)

    fun finishFlow()

    /**
     * sid defaults to an empty string for callers that have no session id yet.
     */
    fun openEnterLoginPassword(fullscreen: Boolean, sid: String = "")

    fun showValidationDialog(meta: PhoneValidationContract.ValidationDialogMetaInfo)

    fun showErrorCode(errorCode: Int)
}
