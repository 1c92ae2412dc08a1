package com.vk.auth.main

import androidx.fragment.app.Fragment
import com.vk.auth.VkValidatePhoneRouterInfo
import com.vk.auth.enterphone.choosecountry.Country
import com.vk.auth.screendata.EnterProfileScreenData
import com.vk.auth.screendata.LibverifyScreenData
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.screendata.VkExistingProfileScreenData
import com.vk.auth.verification.checkaccess.VkCheckAccessRequiredData
import com.vk.superapp.api.dto.auth.VkAuthProfileInfo
import com.vk.superapp.core.api.models.SignUpField

interface SignUpRouter : SignUpNavigator {

    /**
     * Each sign-up screen with the fields it collects; PHONE collects none. NAME holds the same
     * five fields that SignUpDataHolder.applyProfileInfo marks filled.
     */
    enum class DataScreen(val fields: Collection<SignUpField>) {
        PHONE(emptySet()),
        NAME(setOf(SignUpField.NAME, SignUpField.FIRST_LAST_NAME, SignUpField.AVATAR, SignUpField.GENDER, SignUpField.BIRTHDAY)),
        PASSWORD(setOf(SignUpField.PASSWORD));

        companion object
    }

    fun openEnterPhone(phone: String? = null, country: Country? = null, sessionId: String? = null, metaInfo: VkAuthMetaInfo? = null)
    /** Puts the sign-up's [phone] in the screens still to come; [hasSession] when the server already holds its session. */
    fun prefill(phone: String, hasSession: Boolean)
    /** Goes on from [screen] to the next screen of the sign-up. */
    fun openNext(screen: AuthStatSender.Screen?)
    /** Tells the flow that [error] stopped the user on [screen]. */
    fun showError(screen: AuthStatSender.Screen?, error: Throwable)
    fun openProfileConfirm(profileInfo: VkAuthProfileInfo, firstName: String?, lastName: String?)

    /** A new account on [login]'s phone instead of [profileInfo]'s: the sign-up starts again at the phone screen. */
    fun openSignUp(profileInfo: VkAuthProfileInfo, login: String, source: AuthStatSender.Screen?) = openEnterPhone(phone = login)

    fun openExistingProfile(data: VkExistingProfileScreenData)
    fun openVerification(data: VerificationScreenData)
    fun openVerificationAlt(data: VerificationScreenData)
    fun openLibverify(data: LibverifyScreenData)
    fun openCheckAccess(data: VkCheckAccessRequiredData)
    fun openEnterProfile(data: EnterProfileScreenData)
    fun shouldSkipStep(skipOnRequiredEmail: Boolean, from: String?): Boolean
    fun startFragment(fragment: Fragment, requestCode: Int, finishCurrent: Boolean)
    fun openValidatePhone(data: VkValidatePhoneRouterInfo)
    fun showProgress(show: Boolean)
    override fun finishFlow()
}
